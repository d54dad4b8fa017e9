/*
 * Collects a receiver name and a delivery address for the gold egg and closes the host activity on
 * confirm. initViews finds the fields and shows the confirm button disabled in the divider color;
 * bindListeners then attaches one shared InputTextWatcher, created with this fragment, to both
 * inputs. The static accessors give code outside the class the two inputs and the button of a
 * given fragment. Pressing confirm only finishes the activity; the entered text is not read here.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.harbor.R;

import unnamed.InputTextWatcher;

/**
 * 描述：金蛋详情的fragment
 */

public class ThirdGoldEggFragment extends Fragment{

    //页面的根布局
    private View rootView;
    private TextView addressHintText;
    private EditText nameInput;
    private EditText addressInput;
    private Button confirmButton;

    /**
     * Created at field initialization, before any view exists, and attached to both inputs only in
     * bindListeners.
     */
    private TextWatcher inputWatcher = new InputTextWatcher(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_third_gold_egg,null);
        // initViews must run first, since bindListeners uses the fields it looks up.
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * 初始化控件
     */
    public void initViews(){

        addressHintText = (TextView) rootView.findViewById(R.id.hint_address_text);
        addressHintText.setText("请填写您的收货地址！");
        nameInput = (EditText) rootView.findViewById(R.id.input_name);
        addressInput = (EditText) rootView.findViewById(R.id.input_address);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_to_receive);

        //确定按钮不能点
        confirmButton.setEnabled(false);
        // The disabled look is set by hand with the divider color; nothing in this fragment
        // enables the button again.
        confirmButton.setBackgroundColor(getResources().getColor(R.color.divider));
    }

    /**
     * 绑定监听
     */
    public void bindListeners(){

        nameInput.addTextChangedListener(inputWatcher);
        addressInput.addTextChangedListener(inputWatcher);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });
    }

    public static EditText getNameInput(ThirdGoldEggFragment fragment){
        return fragment.nameInput;
    }
    public static EditText getAddressInput(ThirdGoldEggFragment fragment){
        return fragment.addressInput;
    }
    public static Button getConfirmButton(ThirdGoldEggFragment fragment){
        return fragment.confirmButton;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
