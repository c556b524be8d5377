/*
 * Draws a tab underline as a plain View filled by its background color; moveDegree positions it by
 * setting the left padding of the row that holds it. Tab widths are the screen width, read once at
 * construction, split evenly.
 */
package com.syrinor.android.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScrollerLine
  extends View
{
  private int mAllWidth;

  public ScrollerLine(Context context)
  {
    super(context);
    init();
  }

  public ScrollerLine(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public ScrollerLine(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init()
  {
    Point point = new Point();
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getSize(point);
    mAllWidth = point.x;
  }

  public void moveDegree(ViewGroup viewGroup, float degree, int from,int averagecount)
  {
    if (degree < 0.0001)//不足为0
    {
      degree = 0;
    }
    int aver = mAllWidth / averagecount ;//每个标样的宽度
    int distance = (int)(aver * degree);
    distance += (from * aver + (aver - getRightWidth()) / 2);
    viewGroup.setPadding(distance,0,0,0);
  }

  /**
   * Falls back from laid-out to measured to requested width, so centring works before the first
   * layout.
   */
  private int getRightWidth()
  {
      int w = getWidth();
      if( w == 0 )
      {
        w = getMeasuredWidth();
      }
      if( w == 0)
      {
        w = getLayoutParams().width;
      }
      return w;
  }
}
