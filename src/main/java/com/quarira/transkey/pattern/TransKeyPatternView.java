package com.quarira.transkey.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.me.zhanghai.android.patternlock.PatternView;
import com.me.zhanghai.android.patternlock.g_2;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.TransKeyViewData;

import util.Logger;
import util.RandomSource;

public class TransKeyPatternView extends PatternView {

   private final String tag = getClass().getSimpleName();

   /** Transkey Cipher */
   public TransKeyCipher transKeyCipher;
   /** Transkey View Data */
   public TransKeyViewData viewData;
   private View patternView;
   private final int maxDummyCells = 5;

   /** Number of encrypted blocks held in the cipher data */
   private int cellCount = 0;

   public TransKeyPatternView(Context context) {
      this(context, null);
   }

   public TransKeyPatternView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TransKeyPatternView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      patternView = this;
   }

   public TransKeyCipher getTransKeyCipher() {
      return transKeyCipher;
   }

   private void appendCellCipher(g_2 cell, Boolean dummy) {
      if (dummy) {
         if (!viewData.randomPadding)
            return;
      }

      if (cell.B < 0 && cell.B != -4)
         return;

      byte[] dynamicData = new byte[16];
      byte[] encryptedData = null;
      if (dummy) {
         dynamicData[0] = (byte) 0xFF;
         dynamicData[1] = (byte) 0xFF;
      } else {
         dynamicData[0] = (byte) 11;
         dynamicData[1] = (byte) (cell.B + 1);
      }
      if (viewData.randomPadding) {
         RandomSource random = RandomSource.getInstance();
         byte[] iv = new byte[dynamicData.length - 2];
         random.nextBytes(iv);
         System.arraycopy(iv, 0, dynamicData, 2, iv.length);
      }

      try {
         encryptedData = transKeyCipher.encryptData(dynamicData, dynamicData.length);

         if (cellCount > 0) {
            byte[] dummy2 = new byte[(cellCount + 1) * 16];
            System.arraycopy(viewData.cipherData, 0, dummy2, 0,
                             viewData.cipherData.length);
            System.arraycopy(encryptedData, 0, dummy2,
                             viewData.cipherData.length, encryptedData.length);
            viewData.cipherData = dummy2;
         } else {
            viewData.cipherData = encryptedData;
         }
         if (!dummy) {
            viewData.dataLength++;
         }
         cellCount++;

      } catch (Exception e) {
         Logger.debug(tag, e.getStackTrace().toString());
      }
   }

   @Override
   public void addCellToPattern(g_2 cell) {
      // to add the cell data to cypher
      RandomSource random = RandomSource.getInstance();
      int dummyCells = random.nextInt(maxDummyCells * 2);
      if (dummyCells < maxDummyCells) {
         // dummy data process
         appendCellCipher(cell, true);
      }

      appendCellCipher(cell, false);
      super.addCellToPattern(cell);
      return;
   }

   @Override
   public void handleActionUp() {
      super.handleActionUp();
      // reset the all cipher datas
      viewData.clearCipherData();
      cellCount = 0;
   }

   @Override
   public void setInStealthMode(boolean inStealthMode) {
      super.setInStealthMode(inStealthMode);
   }

   /**
    * @param transKeyCipher
    *            the transKeyCipher to set
    */
   public void setTransKeyCipher(TransKeyCipher transKeyCipher) {
      this.transKeyCipher = transKeyCipher;
   }

   /**
    * get TransKey view data
    * 
    * @return TransKey view data
    */
   public TransKeyViewData getTransKeyViewData() {
      return viewData;
   }

   /**
    * @param viewData
    *            the viewData to set
    */
   public void setTransKeyViewData(TransKeyViewData viewData) {
      this.viewData = viewData;
   }

   /**
    * Set line color
    * 
    * @param color
    *           line color
    */
   public void setLineColor(int color) {
      this.g = color;
      this.J = color;
   }

   /**
    * Sets the pattern color
    *
    * @param wrongColor
    *           wrong color
    * @param rightColor
    *           right color
    */
   public void setPatternColor(int wrongColor, int rightColor) {
      this.W = wrongColor;
      this.R = rightColor;
   }

   /**
    * TalkBack
    * 
    * @param oninit
    *           in use TalkBack
    */
   public void setTalkBack(boolean oninit) {
      this.X = oninit;
   }

}
