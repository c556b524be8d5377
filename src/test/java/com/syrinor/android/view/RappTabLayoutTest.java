/*
 * Runs RappTabLayout against a real ViewPager with a three-page adapter under Robolectric. It
 * checks that setup builds one equal-width, titled tab per page, and that tab clicks and pager
 * drags keep the selection and the line in step. It also checks that setup can be repeated after
 * the adapter changes, and that the line setters, setTitle and the forbid view behave as set. The
 * tests read the layout's structure directly: child 0 is the tab row, and child 1 is the box whose
 * left padding positions the line.
 */
package com.syrinor.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RappTabLayoutTest {

  private Activity activity;
  private RappTabLayout tabs;
  private ViewPager pager;

  /**
   * Pages are plain empty views added to the pager, and the titles are "Page 0", "Page 1" and so
   * on, which the title checks compare against.
   */
  private static PagerAdapter adapter(final int count) {
    return new PagerAdapter() {
      @Override public int getCount() { return count; }
      @Override public CharSequence getPageTitle(int position) { return "Page " + position; }
      @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
      @Override public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
      }
      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    };
  }

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    tabs = new RappTabLayout(activity);
    pager = new ViewPager(activity);
    // -1 is MATCH_PARENT, so the strip and the pager fill the screen width and each tab is a third
    // of it.
    root.addView(tabs, new LinearLayout.LayoutParams(-1, 48));
    root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
    activity.setContentView(root);
    pager.setAdapter(adapter(3));
    tabs.setLine(40, 4);
    tabs.setupWithViewPager(pager, android.R.layout.simple_list_item_2);
    // Runs the pending layout so that widths are known before any test measures them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ViewGroup tabRow() {
    return (ViewGroup) tabs.getChildAt(0);
  }

  private ViewGroup lineBox() {
    return (ViewGroup) tabs.getChildAt(1);
  }

  private TextView title(int i) {
    // Each tab is inflated from simple_list_item_2, and the title is taken as the first child of
    // that layout.
    return (TextView) ((ViewGroup) tabRow().getChildAt(i)).getChildAt(0);
  }

  private int tabWidth() {
    return activity.getResources().getDisplayMetrics().widthPixels / 3;
  }

  @Test
  public void setupMakesOneEqualTabPerPageAndPutsTheLineUnderTabZero() {
    assertEquals(3, tabRow().getChildCount());
    for (int i = 0; i < 3; i++) {
      assertEquals("Page " + i, title(i).getText().toString());
      assertEquals(tabs.getWidth() / 3f, tabRow().getChildAt(i).getWidth(), 1);
      assertEquals(i == 0, tabRow().getChildAt(i).isSelected());
    }
    // The line is centred under tab 0 by padding: with a 320-pixel screen a tab is 106 wide,
    // giving (106 - 40) / 2 = 33.
    assertEquals((tabWidth() - 40) / 2, lineBox().getPaddingLeft());
  }

  @Test
  public void setupWithoutAdapterIsRefused() {
    ViewPager empty = new ViewPager(activity);
    assertThrows(IllegalArgumentException.class,
            () -> new RappTabLayout(activity).setupWithViewPager(empty, android.R.layout.simple_list_item_2));
  }

  @Test
  public void tabsAndPagerMoveTogether() {
    tabRow().getChildAt(2).performClick();
    assertEquals(2, pager.getCurrentItem());
    assertTrue(tabRow().getChildAt(2).isSelected());
    assertFalse(tabRow().getChildAt(0).isSelected());

    pager.setCurrentItem(0, false);
    pager.beginFakeDrag();
    // Dragging left by a quarter page moves towards page 1, so the line should sit a quarter tab
    // right of its centred place: with 106-pixel tabs, 26 + 33 = 59.
    pager.fakeDragBy(-pager.getWidth() / 4f);
    assertEquals((int) (tabWidth() * 0.25f) + (tabWidth() - 40) / 2, lineBox().getPaddingLeft());
  }

  @Test
  public void setupAgainAfterTheAdapterChangesReplacesTheTabs() {
    tabRow().getChildAt(2).performClick();
    pager.setAdapter(adapter(2));
    tabs.setupWithViewPager(pager, android.R.layout.simple_list_item_2);
    assertEquals(2, tabRow().getChildCount());
    // The layout still has two children, so the old row and line box are replaced rather than
    // added beside the new ones.
    assertEquals(2, tabs.getChildCount());
    tabRow().getChildAt(1).performClick();
    assertTrue(tabRow().getChildAt(1).isSelected());
    assertFalse(tabRow().getChildAt(0).isSelected());
  }

  @Test
  public void setTitleRenamesThatTab() {
    tabs.setTitle(1, "Renamed");
    assertEquals("Renamed", title(1).getText().toString());
  }

  @Test
  public void lineSizeMarginAndColourAreSetAndChain() {
    // Each setter returns the layout itself, which lets the calls chain.
    assertSame(tabs, tabs.setLine(50, 6).setLineMargin(1, 2, 3, 4).setLineColor(Color.RED));
    View line = lineBox().getChildAt(0);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
    assertEquals(50, lp.width);
    assertEquals(6, lp.height);
    assertEquals(1, lp.leftMargin);
    assertEquals(2, lp.topMargin);
    assertEquals(3, lp.rightMargin);
    assertEquals(4, lp.bottomMargin);
    assertEquals(Color.RED, ((ColorDrawable) line.getBackground()).getColor());
  }

  @Test
  public void forbidViewIsDisabledOnlyWhilePagerIsDragged() {
    Button other = new Button(activity);
    tabs.setForbidViewWhenSlide(other);
    pager.beginFakeDrag();
    assertFalse(other.isEnabled());
    pager.endFakeDrag();
    assertTrue(other.isEnabled());
  }
}
