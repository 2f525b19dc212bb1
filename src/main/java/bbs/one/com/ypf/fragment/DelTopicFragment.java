/*
 * Inflates the topic-deletion layout and fills the attentions list with ten AttentionData entries.
 * Each entry's name is a fixed prefix plus its index, 0 to 9. The list is not cleared first, so
 * each new view on the same fragment instance appends another ten entries.
 */
package bbs.one.com.ypf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.DelTopicAdapter;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.AttentionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除话题Fragment
 */
public class DelTopicFragment extends BaseFragment {

    private DelTopicAdapter adapter = null;
    private List<AttentionData> attentions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_del_topic, container, false);
        injectViews(view);
        setListeners();
        return view;
    }

    private void injectViews(View view){
        for (int i = 0 ; i < 10 ;i++){
            AttentionData attentionData = new AttentionData();
            attentionData.name = "张三"+i;
            attentions.add(attentionData);
        }
    }

    private void setListeners(){

    }
}
