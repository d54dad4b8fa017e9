/*
 * Compound view that pairs a label text with a content text, both inflated from a layout into this
 * LinearLayout. The setter overloads set the text and, optionally, its size and color from
 * resource ids.
 */
package com.galdador.harbor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;

public class LabelContentView extends LinearLayout{

    private TextView labelText;
    private TextView contentText;

    public LabelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below find them in this view.
        LayoutInflater.from(context).inflate(R.layout.label_content_view, this);
        labelText = (TextView) findViewById(R.id.label_text);
        contentText = (TextView) findViewById(R.id.content_text);
    }

    public void setLabel(String label){
        labelText.setText(label);
    }

    public void setLabel(String label, int size){
        labelText.setText(label);
        // size is a dimension resource id, resolved to pixels and applied in pixel units so it is
        // not scaled a second time; an id that is not a dimension makes getDimension throw.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
    }

    public void setLabel(String label, int size, int color){
        labelText.setText(label);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        labelText.setTextColor(getResources().getColor(color));
    }

    public void setContent(String content){
        contentText.setText(content);
    }

    public void setContent(String content, int size){
        contentText.setText(content);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
    }

    public void setContent(String content, int size, int color){
        contentText.setText(content);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        contentText.setTextColor(getResources().getColor(color));
    }
}
