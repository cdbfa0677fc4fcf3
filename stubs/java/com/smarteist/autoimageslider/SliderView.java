// Stand-in for com.smarteist.autoimageslider.SliderView (Android Auto Image Slider): shows the
// adapter's current slide and, while auto-cycling, moves to the next one every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A slide show fed by a SliderViewAdapter. */
public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    /** 0 moves forward (LTR), anything else backward. */
    private int direction;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 0) show((position + (direction == 0 ? 1 : count - 1)) % count);
            schedule();
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private void show(int position) {
        this.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    /** Shows the adapter's first slide. */
    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        if (adapter.getCount() > 0) show(0);
        schedule();
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        schedule();
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        schedule();
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    /** Plans the next slide change, while cycling, attached and with more than one slide. */
    private void schedule() {
        removeCallbacks(cycle);
        if (autoCycle && isAttachedToWindow() && adapter != null && adapter.getCount() > 1) {
            postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
