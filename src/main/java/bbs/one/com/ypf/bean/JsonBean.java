/*
 * Three-level region tree for a picker: each JsonBean is a top-level entry named by name, holding
 * CityBean entries that each list their area names as plain strings.
 */
package bbs.one.com.ypf.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    private String name;
    /**
     * Has no default, so the list is null until setCityList runs.
     */
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    //  实现 IPickerViewData 接口，
    //  这个用来显示在PickerView上面的字符串，
    //  PickerView会通过IPickerViewData获取getPickerViewText方法显示出来。
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        /**
         * Also null until setArea runs; only the top level is a picker item, because CityBean does
         * not implement IPickerViewData.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
