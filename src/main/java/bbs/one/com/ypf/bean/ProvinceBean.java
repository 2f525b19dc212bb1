/*
 * Picker item for a city, holding an ID, a name, a description and extra text, all set through the
 * constructor and changeable by setters. Because it implements the pickerview library's
 * IPickerViewData, a picker built from a list of these shows each entry by its name.
 */
package bbs.one.com.ypf.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器的数据源
 */
public class ProvinceBean implements IPickerViewData {

    /**
     * id : 101
     * name : 双流区
     * description : string
     * others : string
     */


    private long id; // 城市ID
    private String name; // 城市名
    private String description; // 描叙
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * The picker asks this for the text to display. It returns the name field as is, so a null
     * name given to the constructor comes back as null.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
