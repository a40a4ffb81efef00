/*
 * Lazy singleton that wraps the com.baidu.ai.edge OCR engine to read a 12-digit number from a
 * bitmap. init loads the model config from the app assets and creates the engine, and sets
 * isInitializing only when this succeeds. recognize returns null until an engine exists. It keeps
 * text boxes lying at least 10 pixels inside the image, joins their labels in result order,
 * removes non-digits, and returns the result only when exactly 12 digits remain. release destroys
 * the engine and clears the flag so that init can run again.
 */
package com.miretra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.baidu.ai.edge.core.base.BaseException;
import com.baidu.ai.edge.core.base.CallException;
import com.baidu.ai.edge.core.classify.ClassifyException;
import com.baidu.ai.edge.core.infer.InferConfig;
import com.baidu.ai.edge.core.infer.InferManager;
import com.baidu.ai.edge.core.ocr.OcrInterface;
import com.baidu.ai.edge.core.ocr.OcrResultModel;
import com.baidu.ai.edge.core.util.Util;

import java.util.List;

/*
 * 百度 MireTra OCR 数字识别对接
 */

public class MireTraUtils {
    private static MireTraUtils mireTraUtils;
    private Context context;
    private OcrInterface mOcrManager;
    private float threshold = 0.3f;
    /**
     * True only after a successful init and false again after release; init returns early while it
     * is true.
     */
    private boolean isInitializing = false;

    private MireTraUtils() {
    }

    public synchronized static MireTraUtils getInstance() {
        if (mireTraUtils == null) {
            mireTraUtils = new MireTraUtils();
        }
        return mireTraUtils;
    }

    /**
     * The inference thread count comes from Util.getInferCores. If creating the config or the
     * engine throws, the error is logged and the flag stays false, so a later call tries again.
     */
    public void init(Context mContext) {
        if (isInitializing) {
            return;
        }

        context = mContext;

        try {
            InferConfig mInferConfig = new InferConfig(context.getAssets(), "infer-ocr/config.json");
            mInferConfig.setThread(Util.getInferCores());
            threshold = mInferConfig.getRecommendedConfidence();
            mOcrManager = new InferManager(context, mInferConfig, null);
            isInitializing = true;
        } catch (CallException e) {
            Log.e("OcrHelper", "init", e);
        } catch (BaseException e) {
            Log.e("OcrHelper", "init", e);
        }
    }

    public boolean isInitializing(){
        return isInitializing;
    }


    public String recognize(Bitmap bitmap) {
        StringBuilder sb = new StringBuilder();

        try {
            if (null == bitmap) {
                Log.e("OcrHelper","bitmap = null");
                return null;
            }
            if (mOcrManager == null) {
                Log.e("OcrHelper","mOcrManager = null");
                return null;
            }

            Log.d("OcrHelper",String.format("图w:%s h:%s ", bitmap.getWidth(), bitmap.getHeight()));
            List<OcrResultModel> modelList = mOcrManager.ocr(bitmap, 0.1f);

            if(modelList==null || modelList.size()==0){
                Log.d("OcrHelper","modelList  为空");
                return null;
            }

            for (int i = 0; i < modelList.size(); i++) {
                OcrResultModel mOcrResultModel = modelList.get(i);
                Log.d("OcrHelper","onOcrBitmap:" +mOcrResultModel.getLabel());
                // Only boxes clear of the image border add text, appended in the order the engine
                // returned them.
                if (isNicePoints(mOcrResultModel.getPoints(), bitmap.getWidth(), bitmap.getHeight())) {
                    Log.d("OcrHelper","识别图像靠近边缘");
                    sb.append(mOcrResultModel.getLabel());
                }
            }
            String labels= filter(sb.toString());
            // Example: joined labels "AB12-3456 7890 12" filter to "123456789012", which has 12
            // digits and is returned; 11 or 13 digits give null.
            if(labels.length()==12){
                return labels;
            }else{
                Log.d("OcrHelper","长度错误："+labels);
            }
        } catch (BaseException e) {
            Log.e("OcrHelper","recognize",e);
        }

        return null;

    }

    /**
     * 判定四个角坐标是否都与图片边缘保持至少10像素的距离
     */
    private boolean isNicePoints(List<Point> points, int bitmapWidth, int bitmapHeight) {
        // Builds the bounding box of the corner points. The minimums start from the first point,
        // so the list must not be empty. With width 200, x values from 10 to 190 pass, while 9 or
        // 191 fail.
        int min_x = points.get(0).x;
        int min_y = points.get(0).y;
        int max_x = 0;
        int max_y = 0;
        for (Point p : points) {
            min_x = p.x < min_x ? p.x : min_x;
            min_y = p.y < min_y ? p.y : min_y;

            max_x = p.x > max_x ? p.x : max_x;
            max_y = p.y > max_y ? p.y : max_y;
        }
        return min_x >= 10 && min_y >= 10 && max_x <= (bitmapWidth - 10) && max_y <= (bitmapHeight - 10);
    }

    //过滤掉非数字
    public String filter(String content) {
        StringBuilder sb = new StringBuilder();
        if (content != null && content.length() > 0) {
            char[] contentCharArr = content.toCharArray();
            for (int i=0;i<contentCharArr.length;i++) {
                if (contentCharArr[i] >= '0' && contentCharArr[i] <= '9') {
                    sb.append(contentCharArr[i]);
                }
            }
        }
        return sb.toString();
    }


    /**
     * The flag is cleared before destroy; if destroy throws, mOcrManager keeps its old reference
     * until init replaces it.
     */
    public void release(){
        isInitializing=false;
        if (mOcrManager != null) {
            try {
                mOcrManager.destroy();
                mOcrManager = null;
            } catch (ClassifyException e) {
                Log.e("OcrHelper","release",e);
            } catch (BaseException e) {
                e.printStackTrace();
                Log.e("OcrHelper","release",e);
            }
        }
    }
}
