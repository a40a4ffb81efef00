/*
 * Base for the barcode writers: it keeps a string-keyed hint map, converts it into a codec
 * EncodeHint map, and offers static Android helpers for resource lookup, reflective receiver
 * registration and bitmap work. Subclasses supply sanitizeContents and encode. createHints calls
 * sanitizeContents, so each subclass's handling of empty text decides which character set is
 * picked.
 */
package com.syrovia.barcode.writer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.syrovia.codec.EncodeHint;
import com.syrovia.codec.common.BitGrid;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.Direction;
import com.syrovia.common.ReflectUtils;
import com.syrovia.view.ResourceUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class BarcodeWriter {
   /**
    * Never null after construction. A caller's map is stored by reference, so later changes to it
    * show up in every later createHints or encode call.
    */
   public final Map<String, Object> hints;
   
   /**
    * OneDimensionalWriter and QrCodeWriter both ignore the two int arguments.
    */
   public abstract EncodedBarcode encode(String s, int i, int j);
   
   public abstract String sanitizeContents(String s);
   
   public BarcodeWriter(Map<String, Object> map) {
      this.hints = (map == null ? new HashMap<String, Object>() : map);
   }
   
   public static boolean getBooleanResource(int resId, boolean def) {
      String s = ResourceUtils.getString(resId);
      return BooleanValue.parse(s, def);
   }
   
   /**
    * Looks up registerReceiver(BroadcastReceiver, IntentFilter) on the context's runtime class
    * through reflection and returns the sticky Intent it yields. Null comes back when context or
    * receiver is null, when the method is not found, or when the call returns no Intent.
    */
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      if (context != null && receiver != null) {
         Object object = null;
         final Method method = ReflectUtils.getMethod(context.getClass(), "registerReceiver", new Class[] {
				BroadcastReceiver.class, IntentFilter.class
			});
         
         if (method == null) {
            return null;
         }
         
         object = ReflectUtils.invoke(method, context, new Object[] {
				receiver, filter
			});
         
         if (object instanceof Intent) {
            return (Intent) object;
         }
      }
      return null;
   }
   
   public static String getStringResource(int resId, String def) {
      String s = ResourceUtils.getString(resId);
      return (s == null ? def : s);
   }
   
   /**
    * MARGIN defaults to 0. An explicit CHARACTER_SET wins; otherwise the sanitized text picks
    * UTF-8 when any char is U+0100 or above, else ISO-8859-1. For example "café" stays ISO-8859-1
    * because é is U+00E9, while "€5" switches to UTF-8 because € is U+20AC.
    */
   public Map<EncodeHint, Object> createHints(String contents) {
      Map<EncodeHint, Object> hints = new HashMap<EncodeHint, Object>();
      
      Object margin = this.hints.get("MARGIN");
      if (margin != null) {
         hints.put(EncodeHint.MARGIN, margin);
      } else {
         hints.put(EncodeHint.MARGIN, 0);
      }
      
      Object character_set = this.hints.get("CHARACTER_SET");
      if (character_set != null) {
         hints.put(EncodeHint.CHARACTER_SET, character_set);
      } else {
         String s = sanitizeContents(contents);
         if (!TextUtils.isEmpty(s) && Pattern.compile("[\u0100-\uffff]").matcher(s).find()) {
            hints.put(EncodeHint.CHARACTER_SET, "UTF-8");
         } else {
				hints.put(EncodeHint.CHARACTER_SET, "ISO-8859-1");
         }
      }
      
      return hints;
   }
   
   /**
    * Uses the same reflective lookup as registerReceiverCompat. It returns quietly when the
    * context or receiver is null or no unregisterReceiver(BroadcastReceiver) method is found, and
    * it ignores the call's result.
    */
   public static void unregisterReceiverCompat(Context context, BroadcastReceiver receiver) {
      if (context != null && receiver != null) {
         final Method method = ReflectUtils.getMethod(context.getClass(), "unregisterReceiver", new Class[] {
				BroadcastReceiver.class
			});
			
         if (method == null) {
            return;
         }
         Object[] args = new Object[] {
				receiver
			};
			
         ReflectUtils.invoke(method, context, args);
      }
   }
   
   public static Bitmap rotateBitmap(Bitmap bm, Direction direction) {
      if (bm == null) {
         return null;
      }
      
      Matrix matrix = new Matrix();
      // Rotates about the bitmap centre by the direction's degrees. createBitmap sizes the result
      // to the rotated bounds, so a 90 degree turn of a 200×100 image yields 100×200. Any
      // exception is printed and null is returned.
      matrix.setRotate(direction.getDegrees(), bm.getWidth() / 2.0F, bm.getHeight() / 2.0F);
      try {
         return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }
   
   /**
    * Row-major: cell (x, y) goes to index y*width + x, so in a 3-wide grid (2, 1) is index 5. Set
    * cells become opaque black (-16777216, 0xFF000000) and clear cells become white (-1).
    */
   public static Bitmap toBitmap(BitGrid matrix) {
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int[] pixels = new int[width * height];
      
      for (int y = 0; y < height; y++) {
         int offset = y * width;
         for (int x = 0; x < width; x++) {
            pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
         }
      }
      
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
      return bitmap;
   }
   
   public static Bitmap convertBitmapConfig(Bitmap bitmap, Bitmap.Config config) {
      if (bitmap == null) {
         return null;
      }
      
      // Returns the same instance when the config already matches, so the caller may get its own
      // bitmap back rather than a new one.
      if (bitmap.getConfig() == config) {
         return bitmap;
      } else {
         try {
         	Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Paint paint = new Paint();
            paint.setColor(-1);
            paint.setAntiAlias(true);
            paint.setFilterBitmap(false);
            paint.setSubpixelText(true);
            paint.setDither(true);
            
            Canvas canvasNewBitmap = new Canvas(newBitmap);
            // Filling with white before drawing turns transparent source pixels white, which
            // matters for targets such as RGB_565 that have no alpha.
            canvasNewBitmap.drawColor(-1);
            canvasNewBitmap.drawBitmap(bitmap, 0, 0, paint);
            return newBitmap;
         } catch (Exception e) {
            e.printStackTrace();
         }
			
         return null;
      }
   }
   
   /**
    * The weights 19661, 38666 and 7209 sum to 65536 (about 0.30, 0.59 and 0.11), so >> 16 gives 0
    * to 255. Pure green gives 255*38666 >> 16 = 150, and white gives 255. A fully transparent
    * colour counts as white, 255.
    */
   public static int getLuminance(int color) {
      int lum = 255;
      if (Color.alpha(color) != 0) {
         lum = (Color.red(color) * 19661 + Color.green(color) * 38666 + Color.blue(color) * 7209) >> 16 & 255;
      }
      
      return lum;
   }
}
