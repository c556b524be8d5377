/*
 * Builds a tab strip bound to a ViewPager. One tab view is inflated per adapter page and the tabs
 * are laid out at equal widths in a row. An underline, a ScrollerLine, sits in a bottom-aligned
 * row whose left padding positions it. A single page-change listener moves the line while pages
 * scroll and moves the selected state between tabs. It also disables an optional view while the
 * user drags. setupWithViewPager must run before setTitle, and before any scrolling or clicks have
 * an effect.
 */
package com.syrinor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RappTabLayout  extends RelativeLayout
{
  /**
   * Underline view; it never moves itself, and the left padding of mLayoutLine places it.
   */
  private ScrollerLine mScrollerLine;
  private LinearLayout mLayoutLine;
  /**
   * Horizontal row holding one inflated tab view per adapter page, in page order.
   */
  private LinearLayout mLayoutMain;
  private ViewPager    mViewPager;
  /**
   * Title views, at the same indexes as the tabs in mLayoutMain; rebuilt on each setup.
   */
  private List<TextView> mListTitle;
  private View         mForbidView;

  private int mCount = 0;
  /**
   * Index of the tab currently marked selected, so onPageSelected can unmark it.
   */
  private int mLastSelect = 0;

  public RappTabLayout(Context context)
  {
    super(context);
    mListTitle = new ArrayList<>();
    initView(context);
  }

  public RappTabLayout(Context context,AttributeSet attrs)
  {
    super(context, attrs);
    mListTitle = new ArrayList<>();
    initView(context);
  }

  public RappTabLayout(Context context,AttributeSet attrs,int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    mListTitle = new ArrayList<>();
    initView(context);
  }

  private void initView(Context context)
  {
    // Guards against building the containers twice.
    if( mLayoutLine != null)
      return;
    mLayoutLine = new LinearLayout(context);
    mLayoutMain = new LinearLayout(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // Keeps the line row on the bottom edge, over the tabs.
    lp.addRule(ALIGN_PARENT_BOTTOM);
    mLayoutLine.setLayoutParams( lp);
    mLayoutMain.setOrientation( LinearLayout.HORIZONTAL);
    mLayoutMain.setLayoutParams( new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            )
    );
    mScrollerLine = new ScrollerLine(context);
    mScrollerLine.setBackgroundColor( Color.WHITE);
    mLayoutLine.addView(mScrollerLine);
  }

  /**
   * Only valid after setupWithViewPager, with position from 0 to the page count minus one;
   * otherwise the list lookup throws.
   */
  public void setTitle(int position,String title)
  {
    mListTitle.get(position).setText(title);
  }

  public void setupWithViewPager( @NonNull ViewPager viewPager,@LayoutRes int layout_id)
  {
    // Detaches the shared listener from a previously bound pager, so only the new pager drives
    // this layout.
    if( mViewPager != null)
      mViewPager.removeOnPageChangeListener(cls_Pager);
    mViewPager = viewPager;
    if( mViewPager.getAdapter() == null)
      throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
    // The adapter must report at least one page, because the line placement divides by this count
    // and tab 0 is marked selected below.
    mCount  = mViewPager.getAdapter().getCount();
    mListTitle.clear();
    mLayoutMain.removeAllViews();
    mLastSelect = 0;
    for( int i=0;i<mCount ;i++)
    {
      // The tab layout must inflate to a ViewGroup whose first child is a TextView, or these casts
      // throw.
      ViewGroup view = (ViewGroup)inflate(getContext(),layout_id,null);
      mListTitle.add( (TextView) view.getChildAt(0) );
      mListTitle.get(mListTitle.size()-1).setText(mViewPager.getAdapter().getPageTitle(i));
      // Zero width with weight 1 gives every tab an equal share of the row.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
              0,
              LayoutParams.MATCH_PARENT
      );
      lp.weight = 1;
      view.setLayoutParams(lp);
      view.setOnClickListener(new clsTabSelect(i));
      mLayoutMain.addView(view);
    }
    viewPager.addOnPageChangeListener(cls_Pager);
    // The containers are added only on the first setup; later setups refill mLayoutMain in place.
    // Adding mLayoutMain first draws the line row above it.
    if( mLayoutMain.getParent() == null)
    {
      addView(mLayoutMain);
      addView(mLayoutLine);
    }
    // Offset 0.001 is too small to move the line by a pixel, so this places the line under tab 0
    // at the start.
    mScrollerLine.moveDegree(mLayoutLine ,0.001f,0,mCount );
    mLayoutMain.getChildAt(0).setSelected(true);
  }

  /**
   * Click handler bound to one tab index; it only changes the pager page, and the selection and
   * line updates then arrive through the page listener.
   */
  private class clsTabSelect implements View.OnClickListener
  {
    private int position = 0;

    public clsTabSelect(int position)
    {
      this.position = position;
    }

    @Override
    public void onClick(View v)
    {
      if( mViewPager == null)
        return;
      mViewPager.setCurrentItem(position);
    }
  }

  /**
   * 设置下标线长宽
   */
  public RappTabLayout setLine(int width,int height)
  {
    mScrollerLine.setLayoutParams(new LinearLayout.LayoutParams(width,height));
    return this;
  }

  /**
   * Relies on the line already having LinearLayout params, which it gets when it is added to
   * mLayoutLine.
   */
  public RappTabLayout setLineMargin(int left,int top,int right,int bottom)
  {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mScrollerLine.getLayoutParams();
    lp.setMargins(left,top,right,bottom);
    mScrollerLine.setLayoutParams(lp);
    return this;
  }

  /**
   * 设置下标线颜色
   */
  public RappTabLayout setLineColor(int color)
  {
    mScrollerLine.setBackgroundColor(color);
    return this;
  }
  /**
   * 当划动的时候禁止调用. 点击事件
   */
  public RappTabLayout setForbidViewWhenSlide( View view)
  {
    mForbidView = view;
    return this;
  }

  /**
   * Shared listener, added in setupWithViewPager and removed when another pager is bound.
   */
  private ViewPager.OnPageChangeListener cls_Pager = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      // position is the page on the left and positionOffset the fraction scrolled toward the next
      // one, so the line slides proportionally between the two tabs.
      mScrollerLine.moveDegree(mLayoutLine ,positionOffset,position ,mCount );
    }

    @Override
    public void onPageSelected(int position)
    {
      // Each setup resets mLastSelect to 0, matching tab 0 being selected there.
      mLayoutMain.getChildAt(mLastSelect).setSelected(false);
      mLayoutMain.getChildAt(position).setSelected(true);
      mLastSelect = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
      if( mForbidView == null)
        return;
      // Only dragging disables the view; every other state enables it again.
      if( state == ViewPager.SCROLL_STATE_DRAGGING) //有滑动表示禁止点击其他控件.
      {
        mForbidView.setEnabled(false);
      }
      else
      {
        mForbidView.setEnabled(true);
      }
    }
  };
}
