/*
 * Wraps a label printer SDK object to connect to a printer and print one label per job: either a
 * fixed 60 by 45 layout with a split short name, a QR code and a barcode, or a valve label whose
 * layout comes from a PrinterLabelType. init must run first, because every other SDK call goes
 * through the instance it stores. Each print method shows a non-cancellable progress dialog,
 * resets the error and cancel flags, and starts a job. In that job's onBufferFree callback it
 * builds the label JSON and a settings JSON into two parallel lists, then commits matching slices
 * of both. Completion or an error dismisses the dialog and shows a toast, and an error or
 * cancellation sets a flag that stops further commits.
 */
package com.syvorio.gastank.pda.util.jcprint;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.model.PrinterLabelType;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.melbebex.www.jcprintersdk.JCPrintApi;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one SDK handle plus the state of the current job; the anonymous job callbacks read and
 * write these fields rather than local copies.
 */
public class JCPrintApiUtil {
    private static final String TAG = "JCPrintApiUtil";
    /**
     * Used only to build the progress dialog; the SDK itself is initialised with
     * App.getInstance().
     */
    private Context mContext;
    private JCPrintApi mJCPrintApi;
    /**
     * Both print methods set pages and copies to 1; onBufferFree and onProgress compare against
     * these fields, and the settings JSON writes quantity as printQuantity.
     */
    private int pageCount;  // 页数
    private int quantity; // 份数

    private Dialog progressDialog;
    /**
     * Set by the job callbacks and checked in onBufferFree, so no more pages are generated once an
     * error or a cancel is reported; init and each print call reset them to false.
     */
    private boolean isError;
    private boolean isCancel;

    /**
     * Parallel lists: entry i of jsonList is the drawn label for page i and entry i of infoList is
     * its print settings, so commitData always gets sublists with the same bounds.
     */
    private ArrayList<String> jsonList;
    private ArrayList<String> infoList;

    public JCPrintApiUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * SDK基础功能 - 初始化
     * @param callback 打印机回调
     */
    public void init(Callback callback) {
        // Clearing the flags here lets a fresh SDK instance start without a stale error or cancel
        // from an earlier job.
        isError = false;
        isCancel = false;
        // The callback passed here goes to the SDK instance; until init runs, mJCPrintApi is null
        // and every other public method throws a NullPointerException.
        mJCPrintApi = JCPrintApi.getInstance(callback);
        //初始化
        mJCPrintApi.init(App.getInstance());
        mJCPrintApi.initImageProcessingDefault(
                "", ""); //ImageProcessingDefault
    }

    /**
     * SDK基础功能 - 连接打印机
     * @param printDeviceId 打印机地址
     * @return SDK返回的连接结果
     */
    public int openPrinter(String printDeviceId) {
        // Returns the SDK's int result unchanged, so callers must read its meaning from the SDK.
        return mJCPrintApi.openPrinterByAddress(printDeviceId);
    }

    /**
     * 关闭打印机连接
     */
    public void close() {
        mJCPrintApi.close();
    }

    /**
     * 判断打印机是否连接
     *
     * @return SDK返回的连接状态
     */
    public int isConnection() {
        return mJCPrintApi.isConnection();
    }

    /**
     * New lists per job, so the page counter, which starts at 0, indexes straight into them.
     */
    private void initPrintData() {
        jsonList = new ArrayList<>();
        infoList = new ArrayList<>();
    }

    //参数说明 bool :为true时字符间插入一个空格，否则插入两个空格
    private String insertOneSpace(String context, boolean bool) {
        // The pattern matches each word character that is followed by another one and appends one
        // or two spaces after it, so "AB1" becomes "A B 1" or "A  B  1" with nothing after the
        // last character; by default Java's \w covers only ASCII letters, digits and underscore,
        // so other characters get no spaces.
        if (bool) {
            String pat = "\\w(?=\\w)";
            return context.replaceAll(pat, "$0 ");
        } else {
            String pat = "\\w(?=\\w)";
            return context.replaceAll(pat, "$0  ");
        }
    }

    //京东打印
    public void printJdLabel(String shortName,String barcode, String qrCode) {
        // Passing false makes the dialog ignore the back key, so it closes only through
        // cancelProgress.
        showProgress(mContext, "正在打印...", false);
        isError = false;
        isCancel = false;
        int totalQuantity;  // 总份数 = 页数 * 份数
        initPrintData();
        // A one-element array stands in for a counter because the anonymous callback can only
        // capture effectively final locals but may change an array element.
        final int[] generatedPrintDataPageCount = {0};
        pageCount = 1;
        quantity = 1;
        // With one page and one copy the SDK is told to expect 1 print in total.
        totalQuantity = pageCount * quantity;
        mJCPrintApi.setTotalQuantityOfPrints(totalQuantity);
        // The callback below drives the rest of the job: onBufferFree generates and commits page
        // data, onProgress detects the last copy of the last page, and onError and onCancelJob set
        // the flags.
        mJCPrintApi.startPrintJob(3, 1, 1, new PrintCallback() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onProgress(int indexOfPage, int indexOfQuantity, HashMap<String, Object> obj) {
                // With pageCount and quantity both 1, this fires on the progress report for page
                // 1, copy 1; the toast depends on whether endJob returns true.
                if (indexOfPage == pageCount && indexOfQuantity == quantity) {
                    cancelProgress();
                    if (mJCPrintApi.endJob()) {
                        ToastUtils.showShortToast("打印成功");
                        RxLogUtils.d(TAG, "结束打印成功");
                    } else {
                        ToastUtils.showShortToast("打印失败");
                        RxLogUtils.d(TAG, "结束打印失败");
                    }
                }
            }

            @Override
            public void onError(int print_error, int print_state) {
                // Setting isError first makes any later onBufferFree call return before generating
                // data.
                isError = true;
                String errStr = "";
                // Codes 1 to 31 map to Chinese messages; any other code leaves errStr empty, so
                // the toast shown is blank.
                switch (print_error) {
                    case 1:
                        errStr = "盒盖打开";
                        break;
                    case 2:
                        errStr = "缺纸";
                        break;
                    case 3:
                        errStr = "电量不足";
                        break;
                    case 4:
                        errStr = "电池异常";
                        break;
                    case 5:
                        errStr = "手动停止";
                        break;
                    case 6:
                        errStr = "数据错误";
                        break;
                    case 7:
                        errStr = "温度过高";
                        break;
                    case 8:
                        errStr = "出纸异常";
                        break;
                    case 9:
                        errStr = "正在打印";
                        break;
                    case 10:
                        errStr = "没有检测到打印头";
                        break;
                    case 11:
                        errStr = "环境温度过低";
                        break;
                    case 12:
                        errStr = "打印头未锁紧";
                        break;
                    case 13:
                        errStr = "未检测到碳带";
                        break;
                    case 14:
                        errStr = "不匹配的碳带";
                        break;
                    case 15:
                        errStr = "用完的碳带";
                        break;
                    case 16:
                        errStr = "不支持的纸张类型";
                        break;
                    case 17:
                        errStr = "纸张类型设置失败";
                        break;
                    case 18:
                        errStr = "打印模式设置失败";
                        break;
                    case 19:
                        errStr = "设置浓度失败";
                        break;
                    case 20:
                        errStr = "写入rfid失败";
                        break;
                    case 21:
                        errStr = "边距设置失败";
                        break;
                    case 22:
                        errStr = "通讯异常";
                        break;
                    case 23:
                        errStr = "打印机连接断开";
                        break;
                    case 24:
                        errStr = "画板参数错误";
                        break;
                    case 25:
                        errStr = "旋转角度错误";
                        break;
                    case 26:
                        errStr = "json参数错误";
                        break;
                    case 27:
                        errStr = "出纸异常(B3S)";
                        break;
                    case 28:
                        errStr = "检查纸张类型";
                        break;
                    case 29:
                        errStr = "RFID标签未进行写入操作";
                        break;
                    case 30:
                        errStr = "不支持浓度设置";
                        break;
                    case 31:
                        errStr = "不支持的打印模式";
                        break;
                }
                // The dialog is dismissed before the toast, whichever code arrived.
                cancelProgress();
                ToastUtils.showShortToast(errStr);
            }

            @Override
            public void onCancelJob(boolean b) {
                // Only records the cancel; later onBufferFree calls then commit nothing, and the
                // dialog is not touched here.
                isCancel = true;
            }

            @Override
            public void onBufferFree(int pageIndex, int bufferSize) {
                if (isError || isCancel) {
                    return;
                }
                // Buffer reports for page indexes beyond pageCount are ignored.
                if (pageIndex > pageCount) {
                    // 多余的页数
                    return;
                }
                if (generatedPrintDataPageCount[0] < pageCount) {
                    // Commits only as many pages as are both missing and fit the free buffer: with
                    // pageCount 1, none generated yet and bufferSize 5, min(1 - 0, 5) = 1 page;
                    // with bufferSize 0 nothing is generated and empty sublists are committed.
                    int commitDataLength = Math.min(pageCount - generatedPrintDataPageCount[0], bufferSize);
                    getPrintJdLabelData(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength, shortName,barcode,qrCode);
                    // The sublists cover exactly the entries just appended, because generation and
                    // commit use the same start and end indexes.
                    mJCPrintApi.commitData(
                            jsonList.subList(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength),
                            infoList.subList(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength));
                    // Advancing the counter makes later buffer reports skip the job once all pages
                    // are committed.
                    generatedPrintDataPageCount[0] += commitDataLength;
                }
            }
        });
    }

    //获取输入打印参数
    private void getPrintJdLabelData(int index, int cycleIndex, String shortName,String barcode, String qrCode) {
        // Label is 60 by 45 with orientation 90; centerWid is 30 and centerHei is 22.5.
        float wid = 60.0f;
        float hei = 45.0f;
        int orientation = 90;
        float left = 5.0f;
        float top = 3.0F;
        float centerWid = wid / 2.0F;
        float centerHei = hei / 2.0F;
        //qrCodewidth同时也是字符高度
        float qrCodewidth = (centerHei - top) / 2.0F;
        float cellHeight = qrCodewidth;

        // Builds one page per index in [index, cycleIndex); from onBufferFree with pageCount 1
        // this runs once.
        for (int i = index; i < cycleIndex; i++) {
            mJCPrintApi.drawEmptyLabel(wid, hei, orientation, "");
            String nnn1 = "";
            String nnn2 = "";
            // Splits the short name over two lines: "ABCD" gives "A  B" and "C  D", "ABCDE" gives
            // "A  B" and "C D E", "ABCDEF" gives "A B C" and "D E F"; any other length leaves both
            // lines empty.
            switch (shortName.length()) {
                case 4:
                    nnn1 = insertOneSpace(shortName.substring(0, 2), false);
                    nnn2 = insertOneSpace(shortName.substring(2), false);
                    break;
                case 5:
                    nnn1 = insertOneSpace(shortName.substring(0, 2), false);
                    nnn2 = insertOneSpace(shortName.substring(2), true);
                    break;
                case 6:
                    nnn1 = insertOneSpace(shortName.substring(0, 3), true);
                    nnn2 = insertOneSpace(shortName.substring(3), true);
                    break;
                default:
                    break;
            }
            // First name line sits at x 5 - 2.5 = 2.5, y 3, and is 30 - 2.5 = 27.5 wide and 9.75
            // high.
            mJCPrintApi.drawLabelText(left - left / 2.0F, top,
                    centerWid - + left / 2.0F, cellHeight, nnn1, "宋体", 6f, 0, 1, 1,
                    4, 0, 1, new boolean[]{true, false, false, false});
            // The second line is 9.75 lower, at y 12.75; after it the QR code goes at x 32.5, y 3,
            // sized 22.5 - 1.5 = 21, and the barcode at x 7.5, y 22.5 + 3 = 25.5, is 60 - 10 - 5 =
            // 45 wide.
            mJCPrintApi.drawLabelText(left - left / 2.0F, top + cellHeight,
                    centerWid - + left / 2.0F, cellHeight, nnn2, "宋体", 6f, 0, 1, 1,
                    4, 0, 1, new boolean[]{true, false, false, false});
            // Qr
            mJCPrintApi.drawLabelQrCode(centerWid + left / 2.0F, top,
                    hei / 2.0F - top / 2.0F, hei / 2.0F - top / 2.0F, qrCode,
                    31, 0);
            // barcode
            mJCPrintApi.drawLabelBarCode(left + left / 2.0F, hei / 2.0f + top,
                    wid - 2 * left - left, 18, 20, barcode, 6.0f,
                    0, 6, 0);
            //保存json
            byte[] byteData = mJCPrintApi.generateLabelJson();
            // Decodes the SDK's JSON bytes with the platform default charset.
            String json = new String(byteData);
            jsonList.add(json);
            // Per-page settings: here orientation 90, zero margins, printQuantity 1, width 60.0
            // and height 45.0, since the floats are concatenated with their decimal point.
            String infoList2 = "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + orientation + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + quantity + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + wid + "," +
                    "   \"height\":" + hei + "," +
                    "\"printMultiple\":8," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // Appending to both lists in the same iteration keeps them the same length and
            // aligned.
            infoList.add(infoList2);
        }
    }

    //生成气阀标签
    public void printValveQrCode(String shortName, String vacode, String qrCode, PrinterLabelType labelType) {
        // Same job flow as printJdLabel; only the page generator differs and takes the layout from
        // labelType.
        showProgress(mContext, "正在打印...", false);
        isError = false;
        isCancel = false;
        int totalQuantity;  // 总份数 = 页数 * 份数
        initPrintData();
        final int[] generatedPrintDataPageCount = {0};
        pageCount = 1;
        quantity = 1;
        totalQuantity = pageCount * quantity;

        // 1、Step1 配置打印参数
        mJCPrintApi.setTotalQuantityOfPrints(totalQuantity);

        // 2、Step2 开始打印
        mJCPrintApi.startPrintJob(3, 1, 1, new PrintCallback() {
            @Override
            public void onError(int i) {
            }

            // 5、Step5 打印结束接口
            @Override
            public void onProgress(int indexOfPage, int indexOfQuantity, HashMap<String, Object> obj) {
                // Last copy of the last page: dismiss the dialog and report endJob's result.
                if (indexOfPage == pageCount && indexOfQuantity == quantity) {
                    cancelProgress();
                    if (mJCPrintApi.endJob()) {
                        ToastUtils.showShortToast("打印成功");
                        RxLogUtils.d(TAG, "结束打印成功");
                    } else {
                        ToastUtils.showShortToast("打印失败");
                        RxLogUtils.d(TAG, "结束打印失败");
                    }
                }
            }

            @Override
            public void onError(int print_error, int print_state) {
                // Stops further data generation in onBufferFree.
                isError = true;
                String errStr = "";
                switch (print_error) {
                    case 1:
                        errStr = "盒盖打开";
                        break;
                    case 2:
                        errStr = "缺纸";
                        break;
                    case 3:
                        errStr = "电量不足";
                        break;
                    case 4:
                        errStr = "电池异常";
                        break;
                    case 5:
                        errStr = "手动停止";
                        break;
                    case 6:
                        errStr = "数据错误";
                        break;
                    case 7:
                        errStr = "温度过高";
                        break;
                    case 8:
                        errStr = "出纸异常";
                        break;
                    case 9:
                        errStr = "正在打印";
                        break;
                    case 10:
                        errStr = "没有检测到打印头";
                        break;
                    case 11:
                        errStr = "环境温度过低";
                        break;
                    case 12:
                        errStr = "打印头未锁紧";
                        break;
                    case 13:
                        errStr = "未检测到碳带";
                        break;
                    case 14:
                        errStr = "不匹配的碳带";
                        break;
                    case 15:
                        errStr = "用完的碳带";
                        break;
                    case 16:
                        errStr = "不支持的纸张类型";
                        break;
                    case 17:
                        errStr = "纸张类型设置失败";
                        break;
                    case 18:
                        errStr = "打印模式设置失败";
                        break;
                    case 19:
                        errStr = "设置浓度失败";
                        break;
                    case 20:
                        errStr = "写入rfid失败";
                        break;
                    case 21:
                        errStr = "边距设置失败";
                        break;
                    case 22:
                        errStr = "通讯异常";
                        break;
                    case 23:
                        errStr = "打印机连接断开";
                        break;
                    case 24:
                        errStr = "画板参数错误";
                        break;
                    case 25:
                        errStr = "旋转角度错误";
                        break;
                    case 26:
                        errStr = "json参数错误";
                        break;
                    case 27:
                        errStr = "出纸异常(B3S)";
                        break;
                    case 28:
                        errStr = "检查纸张类型";
                        break;
                    case 29:
                        errStr = "RFID标签未进行写入操作";
                        break;
                    case 30:
                        errStr = "不支持浓度设置";
                        break;
                    case 31:
                        errStr = "不支持的打印模式";
                        break;
                }
                cancelProgress();
                ToastUtils.showShortToast(errStr);
            }

            // 6、Step6 取消打印接口
            @Override
            public void onCancelJob(boolean b) {
                // Only the flag changes; the dialog stays until a progress or error callback
                // closes it.
                isCancel = true;
            }

            // 3、Step3 判断缓存接口
            @Override
            public void onBufferFree(int pageIndex, int bufferSize) {
                if (isError || isCancel) {
                    return;
                }
                if (pageIndex > pageCount) {
                    // 多余的页数
                    return;
                }
                // Same slicing as in printJdLabel: with one page the first report with a free
                // buffer commits it and later reports do nothing.
                if (generatedPrintDataPageCount[0] < pageCount) {
                    // 需要继续提交数据
                    int commitDataLength = Math.min(pageCount - generatedPrintDataPageCount[0], bufferSize);
                    // 4、 Step4 打印内容生成接口
                    getPrintValveQrCodeData(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength, shortName, vacode, qrCode, labelType);
                    mJCPrintApi.commitData(
                            jsonList.subList(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength),
                            infoList.subList(generatedPrintDataPageCount[0], generatedPrintDataPageCount[0] + commitDataLength));
                    generatedPrintDataPageCount[0] += commitDataLength;
                }
            }
        });
    }

    //获取输入打印参数
    private void getPrintValveQrCodeData(int index, int cycleIndex, String shortName, String vacode, String qrCode, PrinterLabelType labelType) {
        // Size and orientation come from the label type and are reused in the settings JSON below.
        float wid = labelType.getWidth();
        float hei = labelType.getHeight();
        int orientation = labelType.getOrientation();
        // The empty label is drawn once, before the loop; with pageCount 1 the loop body also runs
        // once.
        mJCPrintApi.drawEmptyLabel(wid, hei, orientation, "");
        for (int i = index; i < cycleIndex; i++) {
            // LABEL_1 stacks name, QR code and valve code: cellHeight is a quarter of the height,
            // so for a height of 40 the name row is 10 high at y 0.
            if (labelType == PrinterLabelType.LABEL_1) {
                float left = 5.0f;
                float top = 5.0F;
                float centerWid = wid / 2.0F;
                float centerHei = hei / 2.0F;
                float cellHeight = centerHei / 2.0F;
                // 简称
                mJCPrintApi.drawLabelText(left, 0,
                        wid - 2 * left, cellHeight,
                        shortName,
                        "宋体", 5f,
                        0, 1, 1, 4, 0, 1,
                        new boolean[]{false, false, false, false});
                // Qr
                float qrcodecellHeight = hei / 2.0F - top / 2.0F;
                // The QR code starts under the name row at y cellHeight with side hei/2 - 2.5
                // (17.5 for height 40); the valve code text then sits at 0.75 * hei - 2, which is
                // 28 for height 40.
                mJCPrintApi.drawLabelQrCode(left, cellHeight,
                        qrcodecellHeight, qrcodecellHeight,
                        qrCode, 31, 0);
                // 气阀编号
                mJCPrintApi.drawLabelText(left, hei * 0.75f - 2,
                        wid - 2 * left, cellHeight,
                        vacode,
                        "宋体", 5f,
                        0, 1, 1, 4, 0, 1,
                        new boolean[]{false, false, false, false});
            } else if (labelType == PrinterLabelType.LABEL_2) {
                // 只有QR码，水平居中
                float qrCodeWidth = labelType.getQrCodeWidth();
                // Centres the code: a width of 40 and a code of 20 give x = (40 - 20) / 2 = 10,
                // and y is the type's top margin plus half the spare height.
                float qrCodeY = labelType.getQrCodeMarginTop() + (hei - qrCodeWidth) / 2;
                float qrCodeX = (wid - qrCodeWidth) / 2;
                mJCPrintApi.drawLabelQrCode(qrCodeX, qrCodeY,
                        qrCodeWidth, qrCodeWidth,
                        qrCode, 31, 0);
            } else if (labelType == PrinterLabelType.LABEL_3) {
                // 只有QR码，水平居中
                float qrCodeWidth = labelType.getQrCodeWidth();
                // LABEL_3 uses the same centring formula; any other label type gets only the empty
                // label drawn before the loop.
                float qrCodeX = (wid - qrCodeWidth) / 2;
                float qrCodeY = labelType.getQrCodeMarginTop() + (hei - qrCodeWidth) / 2;
                mJCPrintApi.drawLabelQrCode(qrCodeX, qrCodeY,
                        qrCodeWidth, qrCodeWidth,
                        qrCode, 31, 0);
            }
            //保存json
            byte[] byteData = mJCPrintApi.generateLabelJson();
            String json = new String(byteData);
            // The label JSON and the settings JSON below are appended together so index i matches
            // in both lists.
            jsonList.add(json);
            String infoList2 = "{" +
                    "  \"printerImageProcessingInfo\": {" +
                    "    \"orientation\":" + orientation + "," +
                    "   \"margin\": [" +
                    "      0," +
                    "      0," +
                    "      0," +
                    "      0" +
                    "    ]," +
                    "    \"printQuantity\": " + quantity + "," +
                    "    \"horizontalOffset\": 0," +
                    "    \"verticalOffset\": 0," +
                    "    \"width\":" + wid + "," +
                    "   \"height\":" + hei + "," +
                    "\"printMultiple\":8," +
                    "  \"epc\": \"\"" +
                    "  }" +
                    "}";
            // The settings JSON matches the one in getPrintJdLabelData but carries the label
            // type's orientation and size.
            infoList.add(infoList2);
        }
    }

    private void generatePrintData(int index, float cm, float cm1, int orientation) {
    }

    /**
     * Updates the loading text only while a dialog is showing; otherwise the call is ignored.
     */
    public void setContent(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView msgtv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            msgtv.setText(msg);
        }
    }

    /**
     * Dismisses any current dialog first, so at most one progress dialog is tracked at a time.
     */
    private void showProgress(Context context, String message, boolean Cancelable) {
        cancelProgress();
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.progressdialog);
        progressDialog.setCanceledOnTouchOutside(false);
        Window window = progressDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // If the dialog is cancelled, every request tracked by RxApiManager is cancelled; with
        // Cancelable false this runs only on a programmatic cancel.
        progressDialog.setOnCancelListener(dialog -> RxApiManager.get().cancelAll());
        TextView msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(message);
        progressDialog.setCancelable(Cancelable);
        progressDialog.show();
    }

    /**
     * Applies only to the dialog that currently exists; each showProgress creates a new one, so
     * the listener must be set after a print call starts.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(listener);
        }
    }

    /**
     * Dismissing triggers any dismiss listener set on the dialog, and clearing the reference makes
     * later setContent and setOnDismissListener calls do nothing.
     */
    protected void cancelProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
