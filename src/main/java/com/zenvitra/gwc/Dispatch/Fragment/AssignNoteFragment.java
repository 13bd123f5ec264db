/*
 * Holds a free-text note field with an optional hint. setHint must be called before the view is
 * created, because initView applies the hint once. getNote returns the trimmed text and needs the
 * view to exist first, since editText is only assigned in initView.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.gwc.R;

public class AssignNoteFragment extends Fragment {
    private String hint;
    private EditText editText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_note,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        editText = view.findViewById(R.id.note);
        // A null or empty hint leaves the layout's own hint in place.
        if(!TextUtils.isEmpty(hint)) editText.setHint(hint);
    }

    public void setHint(String hint){
        this.hint = hint;
    }

    public String getNote(){
        return editText.getText().toString().trim();
    }

}
