package com.obvelin.shivchalisa;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows one text, picked by MainActivity.val, in a font loaded from assets, with buttons that step
 * the text size up or down.
 */
public class HindiTabFragment extends Fragment{

    TextView tvcontext;
    Typeface typeface;
    ImageView plus,minus;
    float newTextSize = 0;
    float currentTextSize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.hinditab,container,false);
        tvcontext = view.findViewById(R.id.tvContent);
        plus = view.findViewById(R.id.ivInc);
        minus = view.findViewById(R.id.ivDec);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/shruti.ttf");
        tvcontext.setTypeface(typeface);
        // MainActivity.val must be set before this view is created. A null value throws in the
        // switch, and any value other than "1" to "3" leaves the text unset.
        switch (MainActivity.val) {
            case "1":
                tvcontext.setText(getResources().getString(R.string.chalisa));
                break;
            case "2":
                tvcontext.setText(getResources().getString(R.string.aartihin));
                break;
            case "3":
                tvcontext.setText(getResources().getString(R.string.maha));
                break;
        }

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTextSize() is in pixels, so the 50 and 22 limits are pixel sizes and map to
                // different sp sizes on each screen density.
                if(tvcontext.getTextSize() < 50){
                    currentTextSize = tvcontext.getTextSize();
                    newTextSize = currentTextSize + 2;

                    tvcontext.setTextSize(newTextSize);
                    // setTextSize(float) takes sp. For example, 40 px + 2 = 42 px, which at
                    // scaledDensity 2.0 is set as 21 sp.
                    tvcontext.setTextSize(pixelsToSp(getActivity(), newTextSize));
                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvcontext.getTextSize() > 22){
                    currentTextSize = tvcontext.getTextSize();
                    newTextSize = currentTextSize - 2;

                    tvcontext.setTextSize(newTextSize);
                    tvcontext.setTextSize(pixelsToSp(getActivity(), newTextSize));
                }
            }
        });


        return view;
    }

    /**
     * Example: 42 px with scaledDensity 2.0 gives 21 sp. The result depends on the user's font
     * scale as well as screen density.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }
}
