/*
 * Auto-complete text field that paints its own decorations: a floating label above the text, an
 * underline below it, and, when a maximum length is set, a "count / max" counter. Padding is
 * enlarged to make room for them, and the background is removed. The label fades and slides in
 * through labelAnim when the focused field gains text, and reverses when it empties. Focus changes
 * thicken and recolor the underline. An optional right-hand clear drawable shows while the field
 * is focused and holds text, and tapping it clears the text.
 */
package com.syrinor.android.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrinor.android.view.R;

public class MDLEditText extends AppCompatAutoCompleteTextView {

  private Paint paint;
  private TextPaint textPaint;
  private TextPaint countPaint;

  private   String labelText;
  private int lineStartY, extraTopPadding, extraBottomPadding;

  /**
   * Label alpha, 0 to 255, driven by labelAnim.
   */
  private float textAlpha = 0;
  /**
   * Multiplier on the label baseline; it stays 0 until labelAnim first updates, while the label is
   * still fully transparent.
   */
  private float yFraction;

  private int labelColor;
  private int preLineColor;
  private int overLengthColor;
  /**
   * -1 means no counter and no over-length coloring.
   */
  private int maxCount;
  private   int presentCount;

  private StringBuffer countString;

  /**
   * Whether the label is shown or animating in, so the animator is started or reversed only on a
   * change.
   */
  private boolean isShow = false;

  ValueAnimator labelAnim;

  private Drawable mClearDrawable;
  private boolean isWithClearButtonRight;


  public MDLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public MDLEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // All setup depends on attributes being supplied; both constructors take them.
    if (attrs != null) {
      TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MDLEditText);
      maxCount = t.getInteger(R.styleable.MDLEditText_maxLength, -1);
      preLineColor = t.getColor(R.styleable.MDLEditText_preLineColor, 0xEE18B4ED);
      labelColor = t.getColor(R.styleable.MDLEditText_labelColor, 0xFF18B4ED);
      labelText = t.getString(R.styleable.MDLEditText_labelText);
      if (labelText == null) {
        labelText = "";
      }
      overLengthColor = t.getColor(R.styleable.MDLEditText_overLengthColor, 0xFFFF0000);

      isWithClearButtonRight = t.getBoolean(R.styleable.MDLEditText_withClearButtonRight, false);

      Drawable clearButtonRightDrawable = t.getDrawable(R.styleable.MDLEditText_clearButtonRightDrawable);
      t.recycle();

      countString = new StringBuffer();

      paint = new Paint();
      paint.setColor(Color.LTGRAY);//设置默认的画笔颜色
      paint.setAntiAlias(true);//设置锯齿
      paint.setStrokeWidth(dp2Pix(0.35f));//设置线宽
      paint.setStyle(Paint.Style.FILL_AND_STROKE);//设置线条类型
      paint.setStrokeCap(Paint.Cap.ROUND);//设置笔的类型

      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setTextSize(sp2Pix(14.5f));
      textPaint.setColor(labelColor);

      countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      countPaint.setTextSize(sp2Pix(14.5f));
      countPaint.setColor(Color.LTGRAY);

      // Room above for the label and below for the counter; correctPadding adds a further 5dp
      // below, matching the gap lineStartY leaves under the text.
      extraTopPadding = (int) getTextHeight(textPaint) + dp2Pix(4f);
      extraBottomPadding = (int) getTextHeight(textPaint) + dp2Pix(6f);
      correctPadding();

      // Runs over Paint's alpha range, 0 to 255.
      labelAnim = ValueAnimator.ofFloat(0, 0xff);
      labelAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          textAlpha = (float) animation.getAnimatedValue();
          // Maps alpha 0 to 1.5 and alpha 255 to 1.0, so the label slides up to its resting
          // baseline while fading in.
          yFraction = (float) (-0.0019607844f * textAlpha + 1.5);//这里对yFraction进行赋值
          invalidate();//局部刷新
        }
      });

      if (isWithClearButtonRight) {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        mClearDrawable = getCompoundDrawables()[2];//获取右边的图片
        if (mClearDrawable == null) {//如果未设置，获取默认的图片
          if (clearButtonRightDrawable != null) {
            mClearDrawable = clearButtonRightDrawable;//默认样式未设定 只要有设置都能加上xml的不会为空
          } else {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
          }
        }
        // Bounds are needed because setCompoundDrawables uses them as given.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        setClearDrawableVisible(false);//首次进来默认为不显示图片
      }

      initListener();

      setHintTextColor(Color.LTGRAY);
      setGravity(Gravity.AXIS_PULL_AFTER);
    }
  }


  private void initListener() {
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        /*
        对右侧删除键显示做处理
         */
        if (isWithClearButtonRight) {
          // The clear button is visible only while the field is focused and holds text.
          setClearDrawableVisible(isFocused() && getText().length() > 0);//有焦点且大于0则显示
        }
        /*
        对计数做处理
         */
        if (maxCount != -1) {
          // Rebuilds the counter text in the reused buffer; for example, 12 characters with a
          // maximum of 10 gives "12 / 10" and switches the underline and counter to the
          // over-length color.
          countString.delete(0, countString.length());
          presentCount = s.length();
          countString.append(presentCount);
          countString.append(" / ");
          countString.append(maxCount);

          if (presentCount > maxCount) {
            paint.setColor(overLengthColor);
            countPaint.setColor(overLengthColor);
          } else {
            paint.setColor(preLineColor);
            countPaint.setColor(Color.LTGRAY);
          }
        }
        /*
        对label做处理
         */
        if (s.length() == 0 && isShow && isFocused()) {
          labelAnim.reverse();
          isShow = false;
        } else if (s.length() != 0 && !isShow && isFocused()) {
          labelAnim.start();
          isShow = true;
        }
      }
    });

    setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

          if (isWithClearButtonRight) {
            setClearDrawableVisible(getText().length() > 0);//大于0则显示
          }

          // The focused underline is thicker; colors are recomputed because losing focus turned
          // the underline gray, while the counter keeps its color when unfocused.
          paint.setStrokeWidth(dp2Pix(1.3f));
          textPaint.setColor(labelColor);
          if (presentCount > maxCount && maxCount != -1) {
            paint.setColor(overLengthColor);
            countPaint.setColor(overLengthColor);
          } else {
            paint.setColor(preLineColor);
            countPaint.setColor(Color.LTGRAY);
          }
        } else {

          if (isWithClearButtonRight) {
            setClearDrawableVisible(false);
          }

          textPaint.setColor(Color.LTGRAY);
          paint.setColor(Color.LTGRAY);
          paint.setStrokeWidth(dp2Pix(0.35f));
        }
      }
    });

    setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_UP:

            if (isWithClearButtonRight) {
              // Matches taps between the drawable's left edge and the right padding; with the
              // drawable hidden both bounds are equal, so no tap matches.
              boolean isClean = (event.getX() > (getWidth()
                      - getTotalPaddingRight()))
                      && (event.getX() < (getWidth() - getPaddingRight()));
              if (isClean) {
                setText("");
              }
            }
            break;
        }
        // Returns false so the touch still moves the cursor and focus as usual.
        return false;
      }
    });
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // Removing the background on every size change leaves only the underline drawn in onDraw.
      setBackground(null);
    } else {
      setBackgroundDrawable(null);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // 5dp below the text area, inside the extra bottom padding.
    lineStartY = getScrollY() + getHeight() - getPaddingBottom() + dp2Pix(5f);

    // Label, underline and counter are drawn before super.onDraw so the text paints over them; the
    // label baseline is scaled by yFraction.
    textPaint.setAlpha((int) textAlpha);//不停地设置textPaint的alpha
    //getScrollX() and getScrollY() to align the scroll.
    canvas.drawText(labelText, getScrollX(), (getScrollY() - dp2Pix(4f) + extraTopPadding) * yFraction, textPaint);
    canvas.drawRect(getScrollX(), lineStartY, getScrollX() + getWidth() - getPaddingRight(),
            lineStartY + dp2Pix(0.8f), paint);

    if (maxCount != -1) {
      // Right-aligned with the underline's end, with its baseline one text height plus 6dp below
      // the line.
      canvas.drawText(countString.toString(),
              getScrollX() + getWidth() - getPaddingRight() - getTextWidth(countString.toString(), countPaint),
              lineStartY + extraBottomPadding, countPaint);
    }
    super.onDraw(canvas);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);

    if (TextUtils.isEmpty(text)) {
      // labelAnim is null when the superclass constructor calls setText before init runs, and when
      // no attributes were given.
      if (labelAnim != null) {
        if (isShow) {
          labelAnim.reverse();
          isShow = false;
        }
      }
    }
  }

  /**
   * Ascent is negative, so this is its size plus the gap between descent and bottom.
   */
  private float getTextHeight(Paint paint) {
    Paint.FontMetrics fm = paint.getFontMetrics();
    return fm.bottom - fm.descent - fm.ascent;
  }

  private int getTextWidth(String text, TextPaint paint) {
    return (int) paint.measureText(text);
  }

  private float sp2Pix(float i) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, i,
            getContext().getResources().getDisplayMetrics());
  }

  /**
   * Truncates to whole pixels, unlike sp2Pix.
   */
  private int dp2Pix(float i) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i,
            getContext().getResources().getDisplayMetrics());
  }

  private void correctPadding() {
    //设置文字与背景之间的距离
    super.setPadding(
            getPaddingLeft(),
            getPaddingTop() + extraTopPadding,
            getPaddingRight(),
            getPaddingBottom() + extraBottomPadding + dp2Pix(5f));
  }

  /**
   * Only the right slot changes; the other three drawables are passed back unchanged.
   */
  private void setClearDrawableVisible(boolean isVisible) {
    Drawable rightDrawable;
    if (isVisible) {
      rightDrawable = mClearDrawable;
    } else {
      rightDrawable = null;
    }
    setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1],
            rightDrawable,
            getCompoundDrawables()[3]);
  }
}
