/*
 * Stand-in for the SlidingMenu library, which no registry serves: a small working replacement
 * written from this app's calls, with only the members that the app uses. The menu lies behind
 * the content; showing it moves the content aside at once (no slide animation).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
   public static final int TOUCHMODE_FULLSCREEN = 1;

   private View content;
   private Drawable shadow;
   private int shadowWidth;
   private int behindOffset;
   private int touchMode;
   private boolean slidingEnabled = true;
   private boolean menuShowing;
   private float touchDownX;

   public SlidingMenu(Context context) {
      super(context);
   }

   public void setContent(View content) {
      this.content = content;
      this.addView(content);
   }

   public void setShadowWidthRes(int resId) {
      this.shadowWidth = this.getResources().getDimensionPixelSize(resId);
   }

   public void setShadowDrawable(int resId) {
      this.shadow = this.getResources().getDrawable(resId);
   }

   public void setBehindOffsetRes(int resId) {
      this.behindOffset = this.getResources().getDimensionPixelSize(resId);
   }

   public void setFadeDegree(float degree) {
      // The content moves at once, so there is no slide for the menu to fade in.
   }

   public void setTouchModeAbove(int mode) {
      this.touchMode = mode;
   }

   public void setSlidingEnabled(boolean enabled) {
      this.slidingEnabled = enabled;
   }

   public boolean isMenuShowing() {
      return this.menuShowing;
   }

   public void showMenu() {
      this.menuShowing = true;
      this.content.setTranslationX(this.getWidth() - this.behindOffset);
      this.invalidate();
   }

   public void showContent() {
      this.menuShowing = false;
      this.content.setTranslationX(0);
      this.invalidate();
   }

   public void toggle() {
      if(this.menuShowing) {
         this.showContent();
      } else {
         this.showMenu();
      }
   }

   protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if(this.shadow != null && this.content != null) {
         int edge = (int)this.content.getTranslationX();
         this.shadow.setBounds(edge - this.shadowWidth, 0, edge, this.getHeight());
         this.shadow.draw(canvas);
      }
   }

   // In full-screen touch mode a horizontal drag of a quarter of the width anywhere opens or closes the menu.
   public boolean dispatchTouchEvent(MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         this.touchDownX = event.getX();
      }
      float distance = event.getX() - this.touchDownX;
      // In SlidingMenu the content follows the finger during a drag. Here nothing moves on
      // ACTION_MOVE, and the menu only jumps open or shut on ACTION_UP.
      if(event.getAction() == MotionEvent.ACTION_UP && this.slidingEnabled && this.touchMode == TOUCHMODE_FULLSCREEN
            && Math.abs(distance) > this.getWidth() / 4) {
         if(distance > 0) {
            this.showMenu();
         } else {
            this.showContent();
         }
      }
      return super.dispatchTouchEvent(event);
   }

   public boolean onTouchEvent(MotionEvent event) {
      return true;
   }
}
