// Stand-in for the BubbleSeekBar library's seek bar: a plain View.
package com.xw.repo;

import android.content.Context;
import android.view.View;

public class BubbleSeekBar extends View {

    public BubbleSeekBar(Context context) {
        super(context);
    }
}
