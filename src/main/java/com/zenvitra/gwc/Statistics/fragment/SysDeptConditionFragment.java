/*
 * Lets the user pick one department node by starting SysDeptActivity for a result. The Node
 * returned under the "node" extra is kept and its text shown. getChosenNode returns null until a
 * reply arrives.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.Apply.Activity.SysDeptActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;

public class SysDeptConditionFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.sysDeptLayout)
    RelativeLayout sysDeptLayout;

    @BindView(R.id.sysDptText)
    TextView sysDptText;

    /**
     * Replies are routed back to the fragment that started the request, so the same value in
     * MultiCarChooseFragment does not collide with this one.
     */
    private static final int SysDeptChooseRequestCode = 16;
    private Node chosenNode;

    public SysDeptConditionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sysdept_choose_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        sysDeptLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SysDeptActivity.class);
            startActivityForResult(intent, SysDeptChooseRequestCode);
        });
    }

    public Node getChosenNode() {
        return chosenNode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply with data is taken regardless of the result code. The "node" extra must be
        // present, because its text is read at once.
        if (requestCode == SysDeptChooseRequestCode && data != null) {
            chosenNode = (Node) data.getSerializableExtra("node");
            sysDptText.setText(chosenNode.getText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
