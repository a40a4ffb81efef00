/*
 * Turns text into a single-row module grid for linear barcodes. The format fixed at construction
 * selects an encoder that first prepares the text and then encodes it to a boolean module array;
 * if encoding throws, Code 128 is tried on the same prepared text. Each true module becomes a set
 * cell in a width×1 BitGrid, returned together with the prepared content.
 */
package com.syrovia.barcode.writer;

import android.text.TextUtils;

import com.syrovia.codec.BarcodeType;
import com.syrovia.codec.common.BitGrid;
import com.syrovia.codec.oned.CodabarEncoder;
import com.syrovia.codec.oned.Code128Encoder;
import com.syrovia.codec.oned.Code39Encoder;
import com.syrovia.codec.oned.Ean13Encoder;
import com.syrovia.codec.oned.Ean8Encoder;
import com.syrovia.codec.oned.ItfEncoder;
import com.syrovia.codec.oned.LinearEncoder;
import com.syrovia.codec.oned.UpcAEncoder;
import com.syrovia.codec.oned.UpcEanEncoder;
import com.syrovia.common.BarcodeContent;

import java.util.Map;

public final class OneDimensionalWriter extends BarcodeWriter {
   private BarcodeType format;
   
   public OneDimensionalWriter() {
      this(null, null);
   }
   
   /**
    * Returns a fresh encoder on each call. Formats with no case here fall through to Code 128.
    */
   private LinearEncoder createEncoder() {
      switch (format) {
      case CODE_39:
         return new Code39Encoder();
			
      case CODE_93:
         return new Code39Encoder.Code93Encoder();
			
      case CODE_128:
         return new Code128Encoder();
			
      case EAN_8:
         return new Ean8Encoder();
			
      case EAN_13:
         return new Ean13Encoder();
			
      case UPC_A:
         return new UpcAEncoder();
			
      case UPC_E:
         return new UpcEanEncoder.UpcEEncoder();
			
      case CODABAR:
         return new CodabarEncoder();
			
      case ITF:
         return new ItfEncoder();
			
      case ISBN:
         return new Ean13Encoder.IsbnEncoder();
			
      case ECODE_39:
         return new Code39Encoder.ECode39Encoder();
			
      case ITF_14:
         return new ItfEncoder.Itf14Encoder();
			
      case CHINA_POST:
         return new ItfEncoder.ChinaPostEncoder();
			
      case MATRIX_25:
         return new ItfEncoder.Matrix25Encoder();
			
      case INDUSTRIAL_25:
         return new ItfEncoder.Industrial25Encoder();
      }
      
      return new Code128Encoder();
   }
   
   /**
    * An explicit format wins over the "FORMAT" hint, which must hold a BarcodeType or the cast
    * throws. With neither, Code 128 is used, so format is never null when the switch runs.
    */
   public OneDimensionalWriter(BarcodeType format, Map<String, Object> map) {
      super(map);
      if (format == null && map != null) {
         format = (BarcodeType) map.get("FORMAT");
      }
      
      if (format == null) {
         format = BarcodeType.CODE_128;
      }
      
      this.format = format;
   }
   
   @Override
   public final String sanitizeContents(String contents) {
      String displayText = "";
      if (!TextUtils.isEmpty(contents)) {
         displayText = contents;
      }
      
      return displayText;
   }
   
   @Override
   public final EncodedBarcode encode(String contents, int width, int height) {
      // prepare and encode run on two separate encoder instances. Only the prepared text is
      // encoded, and encodeResult is returned in every outcome.
      BarcodeContent encodeResult = createEncoder().prepare(sanitizeContents(contents));
      boolean[] code = null;
      
      try {
        	code = createEncoder().encode(encodeResult.text);
      } catch (Throwable ex) {
         try {
            code = new Code128Encoder().encode(encodeResult.text);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
      
      // A null module array yields a 0×0 result with a null grid.
      if (code == null) {
        	return new EncodedBarcode(encodeResult, 0, 0, 0, 0, null);
      } else {
         try {
            int codeWidth = code.length;
            
            BitGrid output = new BitGrid(codeWidth, 1);
            
            int outputContent = 0;
            // outputContent tracks i, so module i sets cell (i, 0): {true, false, true} gives a
            // 3×1 grid with cells 0 and 2 set.
            for (int i = 0; i < code.length; i++) {
               if (code[i]) {
                  output.setRegion(outputContent, 0, 1, 1);
               }
               
               outputContent += 1;
            }
            
            // The width and height arguments are not used; the size is the module count by one
            // row.
            return new EncodedBarcode(encodeResult, 0, 0, codeWidth, 1, output);
         } catch (Exception e) {
            e.printStackTrace();
         }

			return new EncodedBarcode(encodeResult, 0, 0, 0, 0, null);
      }
   }
}
