/*
 * Encodes text as a QR code. Empty text becomes a single space, and QrEncoder builds the symbol
 * from the correction level and an EncodeHint map derived from the string hints. Each dark module
 * of its ByteGrid is then copied into a BitGrid with a margin band on every side. The correction
 * level and segment flag are fixed once in the constructor, which accepts several value types for
 * each hint.
 */
package com.syrovia.barcode.writer;

import android.text.TextUtils;

import com.syrovia.codec.BarcodeType;
import com.syrovia.codec.EncodeHint;
import com.syrovia.codec.common.BitGrid;
import com.syrovia.codec.qrcode.correction.CorrectionLevel;
import com.syrovia.codec.qrcode.encoder.ByteGrid;
import com.syrovia.codec.qrcode.encoder.QrCode;
import com.syrovia.codec.qrcode.encoder.QrEncoder;
import com.syrovia.common.BarcodeContent;
import com.syrovia.common.BooleanValue;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringValue;

import java.util.Map;

public final class QrCodeWriter extends BarcodeWriter {
   /**
    * Never null after construction; defaults to L.
    */
   private CorrectionLevel errorCorrection;
   private boolean encodingSegment;
   
   public QrCodeWriter() {
      this((CorrectionLevel) null, (Map) null);
   }
   
   /**
    * Null or zero-length text becomes a single space, so the encoder always gets at least one
    * character.
    */
   @Override
   public final String sanitizeContents(String contents) {
      String displayText = " ";
      if (!TextUtils.isEmpty(contents)) {
         displayText = contents;
      }
      
      return displayText;
   }
   
   /**
    * Starts from the base map with margin and character set and copies the "QRCODE_VERSION" hint
    * if present. It always sets the correction level and segment flag fixed in the constructor.
    */
   @Override
   public final Map<EncodeHint, Object> createHints(String contents) {
      Map<EncodeHint, Object> hints = super.createHints(contents);
      
      hints.remove("MARGIN");
      
      Object version = (Object) this.hints.get("QRCODE_VERSION");
      if (version != null) {
         hints.put(EncodeHint.QRCODE_VERSION, version);
      }
      
      hints.put(EncodeHint.ERROR_CORRECTION, errorCorrection);
      hints.put(EncodeHint.ENCODING_SEGMENT, encodingSegment);
      
      return hints;
   }
   
   public QrCodeWriter(Map<String, Object> map) {
      this((CorrectionLevel) null, map);
   }
   
   @Override
   public final EncodedBarcode encode(String contents, int width, int height) {
      BarcodeContent encodeResult = new BarcodeContent(BarcodeType.QR_CODE, sanitizeContents(contents));
      
      try {
         // An exception inside the encoder and a null symbol both end in a 0×0 result with a null
         // grid.
         QrCode code = QrEncoder.encode(encodeResult.text, errorCorrection, createHints(encodeResult.text));
         if (code == null) {
            return new EncodedBarcode(encodeResult, 0, 0, 0, 0, null);
         } else {
            // The "MARGIN" hint must be an Integer; any other type throws ClassCastException,
            // which the catch below turns into an empty result. A missing hint means no margin.
            Integer margin = (Integer) hints.get("MARGIN");
            if (margin == null) {
               margin = 0;
            }
            
            ByteGrid matrix = code.getMatrix();
            
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            
            // The margin is added on both sides, so a 21×21 matrix with margin 4 gives 29×29.
            int codeWidth = (matrixWidth + (margin << 1));
            int codeHeight = (matrixHeight + (margin << 1));
            
            // 不按输出高度缩放，倍数至少为1
            int multiple = Math.max(1, 0 / codeHeight);
            // 0 / codeHeight is 0 for any positive height, so multiple is 1 and padding equals
            // margin. Module (x, y) lands at (x + margin, y + margin); for example, (0, 0) goes to
            // (4, 4) with margin 4.
            int leftPadding = margin * multiple;
            int topPadding = margin * multiple;
            
            BitGrid output = new BitGrid(codeWidth * multiple, codeHeight * multiple);
            
            for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++) {
               // Write the contents of this row of the barcode
               for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++) {
                  // Only cells equal to 1 are dark; any other value leaves the output cell clear.
                  if (matrix.get(inputX, inputY) == 1) {
                     output.setRegion(outputX, outputY, multiple, multiple);
                  }
                  outputX += multiple;
               }
               outputY += multiple;
            }
            
            // The reported size is the unscaled symbol plus margins, which matches the grid
            // because multiple is 1.
            return new EncodedBarcode(encodeResult, 0, 0, codeWidth, codeHeight, output);
         }
         
      } catch (Exception localWriterException) {
         localWriterException.printStackTrace();
      }
      
		return new EncodedBarcode(encodeResult, 0, 0, 0, 0, null);
   }
   
   /**
    * The "ERROR_CORRECTION" hint overrides the level argument. It may be a CorrectionLevel or an
    * Integer index into CorrectionLevel.values(), and an out-of-range index throws from this
    * constructor. Any other type is ignored, and L is the fallback.
    */
   private QrCodeWriter(CorrectionLevel level, Map<String, Object> map) {
      super(map);
      CorrectionLevel qualty = level;
      if (map != null) {
         Object obj = map.get("ERROR_CORRECTION");
         if (obj instanceof CorrectionLevel) {
            qualty = (CorrectionLevel) obj;
         } else if (obj instanceof Integer) {
            qualty = CorrectionLevel.values()[((Integer) obj).intValue()];
         }
      }
		
      this.errorCorrection = (qualty == null ? CorrectionLevel.L : qualty);
      
      // The "ENCODING_SEGMENT" hint accepts BooleanValue, Boolean, IntValue or Integer (non-zero
      // means true), or a StringValue or String parsed by BooleanValue.parse with false as
      // default. A String is trimmed first; a StringValue is not. Other types, blank strings or a
      // missing hint leave the flag false, while Integer 2 gives true.
      BooleanValue encodingSegment = null;
      if (map != null) {
         Object obj = map.get("ENCODING_SEGMENT");
         if (obj != null) {
            if (obj instanceof BooleanValue) {
               encodingSegment = new BooleanValue(((BooleanValue) obj).value);
            } else if (obj instanceof Boolean) {
               encodingSegment = new BooleanValue(((Boolean) obj).booleanValue());
            } else if (obj instanceof IntValue) {
               encodingSegment = new BooleanValue(((IntValue) obj).value == 0 ? false : true);
            } else if (obj instanceof Integer) {
               encodingSegment = new BooleanValue(((Integer) obj).intValue() == 0 ? false : true);
            } else if (obj instanceof StringValue) {
               StringValue s = (StringValue) obj;
               if (!TextUtils.isEmpty(s.value)) {
                  encodingSegment = new BooleanValue(BooleanValue.parse(s.value, false));
               }
            } else if (obj instanceof String) {
               String s = (String) obj;
               s = s.trim();
               if (!TextUtils.isEmpty(s)) {
                  encodingSegment = new BooleanValue(BooleanValue.parse(s, false));
               }
            }
         }
      }
      
      this.encodingSegment = (encodingSegment == null ? false : encodingSegment.value);
   }
}
