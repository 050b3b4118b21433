/*
 * Custom view that draws a row of page dots, count of them, with the dot at currentIndex
 * highlighted. Style 0 draws two bitmaps decoded from normalResId and pressResId and takes the
 * radius from the normal bitmap's half height. Any other style draws circles in selectedColor and
 * unselectedColor, and style 1 outlines the unselected ones. The measure methods size the view
 * from radius, spacing, count and padding, and onDraw centres the row horizontally.
 */
package com.ralritia.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralritia.R;

/**
 * 
 * 轮播图底部显示页码
 * 
 */
public class GalleryIndicator extends View {
	private Bitmap normalBitmap;
	private Bitmap pressBitmap;
	// 圆点半径
	private float radius;
	private float spacing;
	private int count;

	private int selectedColor;
	private int unselectedColor;
	/**
	 * Static, so setDrawable affects only instances built after the call; existing views keep the
	 * bitmaps they already decoded.
	 */
	private static int normalResId = R.drawable.dot_normal;
	private static int pressResId = R.drawable.dot_press;
	
	/**
	 * Read from the indicatorStyle attribute, default 0; it decides both where radius comes from
	 * and how the dots are drawn.
	 */
	private int style = 0;
	private int currentIndex = 0;
	private Paint paint = new Paint();

	public GalleryIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);
		style = ta.getInt(R.styleable.GalleryIndicator_indicatorStyle, 0);
		
		if (style == 0) {
			normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalResId);
			pressBitmap = BitmapFactory.decodeResource(context.getResources(), pressResId);
			radius = normalBitmap.getHeight()/2;
		} else {
			// When the attribute is missing, getDimension returns the default 3 as a raw pixel
			// value; the spacing default of 8 below works the same way.
			radius = ta.getDimension(R.styleable.GalleryIndicator_radius, 3);
			selectedColor = ta.getColor(R.styleable.GalleryIndicator_selectedColor, Color.BLACK);
			unselectedColor = ta.getColor(R.styleable.GalleryIndicator_unselectedColor, Color.WHITE);
		}
		
		
		
		count = ta.getInteger(R.styleable.GalleryIndicator_count, 0);
		spacing = ta.getDimension(R.styleable.GalleryIndicator_spacing, 8);
		//使用完资源后系统 recycle
		ta.recycle();
	}
	


	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		// 当specMode为EXACTLY时，意味着这是精确尺寸
		if (specMode == View.MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Example: radius 3, spacing 8, four dots and no padding give 24 + 24 + 1 = 49 px.
			result = (int) (getPaddingLeft() + getPaddingRight() + (2 * radius * count) + ((count - 1) * spacing) + 1);
			// 如果specMode为AT_MOST，意味着这时的specSize仅仅是一个最大值。
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		// 初始化高
		int result = 0;
		if (specMode == View.MeasureSpec.EXACTLY) {
			result = specSize;// 由父控件决定大小
		} else {
			// For example, radius 3 with no padding gives 2 * 3 + 1 = 7 px.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == View.MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize); // 高度为我们所计算的高度与父控件允许的最大高度的较小者
			}
		}
		return result;
	}
	
	public static void setDrawable(int resNormalId, int resPressId) {
		normalResId = resNormalId;
		pressResId = resPressId;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);		
		// 水平居中
		float offsetX = (getWidth() - ((2 * radius * count + spacing * (count - 1))))/2;
		// 画点
		for (int i = 0; i < count; i++) {
			// offsetX centres the row across the full width, for example width 100, radius 3,
			// spacing 8 and four dots give (100 - 48) / 2 = 26, and the left padding is added on
			// top of it.
			float left = getPaddingLeft() + offsetX + i * (spacing + 2 * radius);
			float itop = getPaddingTop();
			if (this.style == 0) {
				if (i == currentIndex) {
					canvas.drawBitmap(pressBitmap, left, itop, paint);
				} else {
					canvas.drawBitmap(normalBitmap, left, itop, paint);
				}
			} else {
				if (i == currentIndex) {
					paint.setColor(selectedColor);
					paint.setStyle(Paint.Style.FILL);
				} else {
					paint.setColor(unselectedColor);
					if (this.style == 1)
						paint.setStyle(Paint.Style.STROKE);
					else
						paint.setStyle(Paint.Style.FILL);
				}
				// Circle centres sit one radius right of each dot's left edge and at half the view
				// height, while bitmaps are drawn from the top padding.
				float cx = getPaddingLeft() + offsetX + radius + i * (spacing + 2 * radius);
				float cy = getHeight() / 2;
				canvas.drawCircle(cx, cy, radius, paint);
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//重写onMeasure方法，能够决定View的外观大小。
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	public void setCount(int count) {
		this.count = count;
		// A new count restarts the highlight at the first dot.
		this.currentIndex = 0;
		invalidate();
	}

	public void setSeletion(int index) {
		// Clamps into 0 to count - 1, for example index 5 with count 3 gives 2, and with count 0
		// the result is 0.
		this.currentIndex = Math.max(Math.min(index, count - 1), 0);
		invalidate();
	}
}
