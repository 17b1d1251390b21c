/*
 * Makes a RelativeLayout act as one Checkable that mirrors its state onto every Checkable view
 * nested anywhere below it. Once inflation finishes, onFinishInflate walks the children
 * recursively into the checkables list. setChecked and toggle then update the layout's own flag
 * and push the change to each collected item. The list is filled only in onFinishInflate, so
 * checkable views added after inflation are not kept in sync.
 */
package com.bralevik.digitalclocklivewp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple RelativeLayout replacement, which implements Checkable.
 * 
 * When Layout has checkable children, they are all toggled in sync.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable
{
    /**
     * Checkable descendants found at inflation, in depth-first order; the list stays empty until
     * onFinishInflate runs.
     */
    private List<Checkable> checkables;
    private boolean checked;

    public CheckableRelativeLayout(Context context, int layout)
    {
        super(context);
        this.initState();
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initState();
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initState();
    }

    private void initState()
    {
        this.checked = false;
        // The capacity of 5 is only a starting size; the list grows as more checkables are found.
        this.checkables = new ArrayList<Checkable>(5);
    }
    /**
     * A view that is both Checkable and a ViewGroup is added, and its children are still searched.
     */
    private void collectCheckables(View view){
        if (view instanceof Checkable)
        {
            this.checkables.add((Checkable) view);
        }

        if (view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i=0; i<childCount; i++)
            {
                collectCheckables(viewGroup.getChildAt(i));
            }
        }
    }
    @Override
    public boolean isChecked()
    {
        return this.checked;
    }
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i=0; i<childCount; i++)
        {
            collectCheckables(this.getChildAt(i));
        }
    }

    @Override
    public void setChecked(boolean checked)
    {
        this.checked = checked;
        for(Checkable item: this.checkables)
        {
            item.setChecked(checked);
        }
    }

    /**
     * Each child flips its own state rather than copying the layout's, so children match the
     * layout only if they matched before the toggle.
     */
    @Override
    public void toggle()
    {
        this.checked = !this.checked;
        for(Checkable item: this.checkables)
        {
            item.toggle();
        }
    }
    
}
