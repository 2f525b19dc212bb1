/*
 * Shows a vertical RecyclerView of ten locally built comment entries, each with content made of a
 * fixed prefix plus its index, 0 to 9. Each time the view is created, the comments list is cleared
 * and refilled. The adapter made the first time is reused and keeps pointing at this same list.
 */
package bbs.one.com.ypf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.FindListAdaper;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.CommentariesObjData;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends BaseFragment {

    private FindListAdaper adapter = null;
    private List<CommentariesObjData> comments = new ArrayList<>();

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        injectViews(view);
        return view;
    }

    private void injectViews(View view){
        // Clearing first keeps the count at ten when the view is rebuilt on the same fragment
        // instance.
        comments.clear();
        for (int i = 0 ; i < 10 ;i++){
            CommentariesObjData data = new CommentariesObjData();
            data.content = "张三"+i;
            comments.add(data);
        }
        recyclerView = (RecyclerView)view.findViewById(R.id.lv_show);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created only once and bound to comments, so a rebuilt view gets the same adapter, which
        // now sees the refilled list.
        if (adapter == null){
            adapter = new FindListAdaper(getActivity(),comments);
        }
        recyclerView.setAdapter(adapter);

    }
}
