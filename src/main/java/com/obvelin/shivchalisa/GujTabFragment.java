/*
 * Shows the Gujarati version of the text chosen by MainActivity.val in the shruti font, with plus
 * and minus buttons that step its size by 2 pixels. The handlers read the size in pixels, change
 * it, and set it back as scaled pixels via pixelsToSp, so the pixel size moves by exactly 2
 * whatever the display density.
 */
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

public class GujTabFragment extends Fragment{

    TextView tvContent;
    Typeface typeface;
    ImageView plus,minus;
    /**
     * These hold pixel sizes taken from getTextSize and are rewritten on every tap.
     */
    float newTextSize = 0;
    float currentTextSize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.gujtab,container,false);
        tvContent = view.findViewById(R.id.tvContent);
        plus = view.findViewById(R.id.ivInc);
        minus = view.findViewById(R.id.ivDec);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/shruti.ttf");
        tvContent.setTypeface(typeface);
        // Chooses among the Gujarati strings by the option MainActivity stored; a value outside 1
        // to 3 keeps the layout text unchanged.
        switch (MainActivity.val) {
            case "1":
                tvContent.setText(getResources().getString(R.string.chalisaguj));
                break;
            case "2":
                tvContent.setText(getResources().getString(R.string.aartiguj));
                break;
            case "3":
                tvContent.setText(getResources().getString(R.string.mahaguj));
                break;
        }

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit compares pixels: any size under 50 px may grow, so the largest
                // reachable size is just below 52 px, such as 49 to 51.
                if(tvContent.getTextSize() < 50){
                    currentTextSize = tvContent.getTextSize();
                    newTextSize = currentTextSize + 2;

                    tvContent.setTextSize(newTextSize);
                    // This second call decides the final size, because setTextSize treats its
                    // float as sp; 30 px at scaledDensity 3 becomes 10 sp, which renders as 30 px.
                    tvContent.setTextSize(pixelsToSp(getActivity(), newTextSize));
                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shrinking is allowed only above 22 px, so the smallest reachable size is just
                // above 20 px, for example 22.5 to 20.5.
                if(tvContent.getTextSize() > 22){
                    currentTextSize = tvContent.getTextSize();
                    newTextSize = currentTextSize - 2;

                    tvContent.setTextSize(newTextSize);
                    tvContent.setTextSize(pixelsToSp(getActivity(), newTextSize));
                }
            }
        });


        return view;
    }

    /**
     * Converts a pixel size to sp by dividing by scaledDensity; 48 px at scaledDensity 3 gives 16
     * sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }
}
