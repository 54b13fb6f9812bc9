// Stand-in for the maker's ad SDK core (com.mineto.core), whose code is absent: the ad-choice
// mark, sized by its host and handing its tap to it. It shows a plain mark, not the icon.
package com.mineto.core.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class AdChoiceButton extends TextView {
    public AdChoiceButton(Context context) {
        super(context);
        setText("i");
    }

    public void setAdChoiceCallBack(final AdChoiceCallback callback) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAdChoiceClick();
            }
        });
    }
}
