/*
 * Draws an outlined label using a second, hidden TextView whose paint uses STROKE style. That view
 * copies this view's text, layout params, measure specs and bounds, and is drawn before this
 * view's own fill text. Colour setters take 0–1 components and scale them to 0–255.
 */
package com.fenlaria.mgr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyTextView extends TextView 
{
	private boolean isStroke = false;
	
	private Context mContext;
	private Paint mPaint;

	public MyTextView(Context context) 
	{
		super(context);
		mContext = context;
		mPaint = getPaint();
	}
	
	private TextView strokeTv = null;
	
	/**
	 * Each call creates a new stroke view, so a font set earlier reaches only this view's paint;
	 * call setMyFontName afterwards. For example, a component of 0.5 becomes (int)127.5, which is
	 * 127.
	 */
	public void setMyStroke(float strokeR, float strokeG, float strokeB, float strokeSize)
	{
		isStroke = true;
		if(isStroke)
		{
			strokeTv = new TextView(mContext);
		}
		
		if(strokeTv != null)
		{
			Paint paint = strokeTv.getPaint();
			paint.setStrokeWidth(strokeSize);
			paint.setStyle(Paint.Style.STROKE);
			paint.setARGB(255, (int)(strokeR*255),(int)(strokeG*255),(int)(strokeB*255));
			strokeTv.setTextColor(paint.getColor());
		}
	}
	
	/**
	 * The Paint serves only to pack opacity and colour into one ARGB int; an opacity of 0.5 gives
	 * alpha 127.
	 */
	public void setMyShadow(float shadowBlur, float _r, float _g, float _b, float _dx, float _dy, float shadowOpacity)
	{
		Paint paint = new Paint();
		paint.setARGB((int)(255*shadowOpacity),(int)(_r*255),(int)(_g*255),(int)(_b*255));
		setShadowLayer(shadowBlur, _dx, _dy, paint.getColor());
	}
	
	public void setMyColor(float _r, float _g, float _b)
	{
		mPaint.setARGB(255,(int)(_r*255),(int)(_g*255),(int)(_b*255));
        setTextColor(mPaint.getColor());
	}
	
	public void setMyFontName(String name)
	{
		mPaint.setTypeface(Typeface.create(name, Typeface.NORMAL));
		if(strokeTv != null)
		{
			Paint sPaint = strokeTv.getPaint();
			sPaint.setTypeface(Typeface.create(name, Typeface.NORMAL));
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The outline is drawn first, so the fill text covers its inner half.
		if(isStroke)
		{
			strokeTv.draw(canvas);
		}
		
		super.onDraw(canvas);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) 
	{
		super.setLayoutParams(params);
		if(strokeTv != null) strokeTv.setLayoutParams(params);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The text is copied over only when it differs, and postInvalidate schedules a redraw so
		// the outline follows text changes.
		if(strokeTv != null)
		{
			CharSequence tt = strokeTv.getText();
			if(tt == null || !tt.equals(this.getText()))
			{
				strokeTv.setText(this.getText());
				postInvalidate();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(strokeTv != null) strokeTv.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		if(strokeTv != null) strokeTv.layout(left, top, right, bottom);
	}
}
