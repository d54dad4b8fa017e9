/*
 * Shows the prize's name and picture, taken from the arguments giftName and giftImage, above two
 * buttons. Receiving swaps this fragment for a ThirdGoldEggFragment in the same container. Giving
 * up tells the listener, if one is set, and finishes the activity. The listener is a plain field
 * that is not kept in the arguments, so it has to be set again on a recreated fragment.
 */
package com.galdador.harbor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.harbor.R;
import com.galdador.harbor.util.CommonUtils;

/**
 * The prize won (arguments giftName and giftImage): to be received, which asks for an address
 * (ThirdGoldEggFragment in the same place), or given up.
 */
public class SecondGoldEggFragment extends Fragment {
    private OnGoldEggListener listener;

    public interface OnGoldEggListener {
        void onGoldEggDone();

        void onEggCancelled();
    }

    public void setListener(OnGoldEggListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_second_gold_egg, container, false);
        ((TextView) rootView.findViewById(R.id.gift_name)).setText(getArguments().getString("giftName"));
        CommonUtils.loadImage(getActivity(), getArguments().getString("giftImage"),
                (ImageView) rootView.findViewById(R.id.gift_image));
        rootView.findViewById(R.id.receive_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // container is the parent passed to onCreateView and is final so this listener can
                // use its id. The replacement is not added to the back stack.
                getFragmentManager().beginTransaction().replace(container.getId(), new ThirdGoldEggFragment()).commit();
            }
        });
        rootView.findViewById(R.id.give_up_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the activity finishes either way.
                if (listener != null) {
                    listener.onEggCancelled();
                }
                getActivity().finish();
            }
        });
        return rootView;
    }
}
