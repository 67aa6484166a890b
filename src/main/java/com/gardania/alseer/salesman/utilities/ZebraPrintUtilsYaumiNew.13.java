package com.gardania.alseer.salesman.utilities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

public class ZebraPrintUtilsYaumiNew {
    String App_FinanceManagerEmail;
    String App_FinanceManagerMobile;
    String App_FinanceManagerName;
    String App_SupervisorEmail;
    String App_SupervisorMobile;
    String App_SupervisorName;
    private String clintsignature;
    private String salesmansignature;
    private String trxcode;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String s4 = "";
    private Preference preference;

    /**
     * Draws one delivery challan block and returns the y just below it, so a caller can stack
     * further content; any exception is printed and 0 is returned. printType 1 draws sales and
     * damage, 2 draws FOC goods, 3 draws all three.
     */
    private int getSalesInner(Canvas canvas, String caption, JourneyPlanDO journeyPlanDO, int position, String copyType, String orderLabel, TrxHeaderDO trxHeaderDO, String printMode, int startY, int printType) {
        Log.d("Sales Print", "Line 3051");
        this.clintsignature = trxHeaderDO.clientSignature;
        this.salesmansignature = trxHeaderDO.salesmanSignature;
        this.trxcode = trxHeaderDO.taxCode;
        try {
            getSettingData();
            boolean equalsIgnoreCase = printMode.equalsIgnoreCase("copy");
            // In copy mode the block is shifted down by startY; otherwise the header starts at the
            // top and the title sits at a fixed y of 120.
            int headerY = 10;
            if (equalsIgnoreCase) {
                headerY = startY + 10;
                canvas.drawBitmap(null, 30.0f, (float) headerY, null);
            } else {
                canvas.drawText("Delivery Challan", 350.0f, 120.0f, getPaintObjHeader1());
            }
            Paint paint = new Paint();
            // -16777216 is 0xFF000000, opaque black.
            paint.setColor(-16777216);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12.0f);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            paint.setTextSize(18.0f);
            String[] leftHeaderLines = null;
            if (journeyPlanDO != null) {
                Log.d("Sales Print", "Line 3076");
                leftHeaderLines = printOrderHeader(trxHeaderDO, journeyPlanDO, journeyPlanDO.CustomerArabicName, journeyPlanDO.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", trxHeaderDO.trxDate), journeyPlanDO.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            }
            // Header text starts 161 below headerY, e.g. 10 + 161 = 171 for an original, or (500 +
            // 10) + 161 = 671 for a copy with startY 500.
            headerY += 161;
            // Left column advances its own y; the right column starts again from headerY
            int leftY = headerY;
            if (leftHeaderLines != null) {
                for (int line = 0; line < leftHeaderLines.length; line++) {
                    canvas.drawText(leftHeaderLines[line], 60.0f, (float) leftY, CheckNumNewFooter1());
                    leftY += 10;
                }
            }
            // This uses the short dd/MM/yy date and only the user name, while the left column uses
            // dd/MM/yyyy and "id-name".
            String[] rightHeaderLines = journeyPlanDO != null ? printOrderHeaderRight(trxHeaderDO, journeyPlanDO, journeyPlanDO.CustomerArabicName, journeyPlanDO.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), journeyPlanDO.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n") : null;
            if (rightHeaderLines != null) {
                for (int line = 0; line < rightHeaderLines.length; line++) {
                    canvas.drawText(rightHeaderLines[line], 600.0f, (float) headerY, CheckNumNewFooter1());
                    headerY += 10;
                }
            }
            if (!TextUtils.isEmpty(copyType)) {
                copyType.equalsIgnoreCase("Original");
            }
            String orderCode = "N/A";
            if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
                orderCode = trxHeaderDO.trxCode;
            }
            // Centred on a 920-wide page, x = (920 - width) / 2, and placed 45 below the left
            // header column.
            canvas.drawText("ORDER DETAILS : " + orderCode, (920 - getlength(orderLabel + " " + orderCode, centerHeaderNEW())) / 2, leftY + 45, centerHeaderNEW());
            // Item sections start 100 below the end of the left header column; the right column's
            // length does not move them.
            int y = leftY + 100;
            if (this.asSales != null && (printType == 3 || printType == 1)) {
                String[] listHeader = listHeader();
                for (int row = 0; row < listHeader.length; row++) {
                    // Header rows are drawn 20 above y and item rows 20 below it, so each item row
                    // takes 30.
                    canvas.drawText(listHeader[row], 60.0f, (float) (y - 20), getPaintObjofHeaderInner());
                    y += 10;
                }
                for (int row = 0; row < this.asSales.length; row++) {
                    canvas.drawText(this.asSales[row], 60.0f, (float) (y + 20), paint);
                    y += 30;
                }
            }
            if (this.asReplaceGoods != null && (printType == 3 || printType == 2)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 180.0f, (float) (y - 20), centerOrginal());
                String[] listHeader2 = listHeader();
                for (int row = 0; row < listHeader2.length; row++) {
                    canvas.drawText(listHeader2[row], 60.0f, (float) (y + 27), getPaintObjofHeaderInner());
                    y += 10;
                }
                y += 30;
                for (int row = 0; row < this.asReplaceGoods.length; row++) {
                    String replaceLine = this.asReplaceGoods[row];
                    y += 30;
                    canvas.drawText(replaceLine, 60.0f, (float) y, paint);
                }
            }
            // Together with the 30 taken back inside the next branch, the damage section starts 10
            // below the FOC rows.
            y += 20;
            if (this.asDamage != null && (printType == 3 || printType == 1)) {
                y -= 30;
                String[] listHeader3 = listHeader();
                for (int row = 0; row < listHeader3.length; row++) {
                    canvas.drawText(listHeader3[row], 60.0f, (float) y, getPaintObjofHeaderInner());
                    y += 10;
                }
                y += 30;
                for (int row = 0; row < this.asDamage.length; row++) {
                    String damageLine = this.asDamage[row];
                    y += 30;
                    canvas.drawText(damageLine, 60.0f, (float) y, paint);
                }
            }
            // Both footer columns start from this same y and then advance independently: footerY
            // for the left column, y for the right column.
            y -= 30;
            String[] strArr = this.asOrderDetailInner;
            int footerY = y;
            if (strArr != null) {
                // 0: lines up to the "========" separator, 1: the line after it, 2: the rest
                int section = 0;
                for (int row = 0; row < this.asOrderDetailInner.length; row++) {
                    if (section == 0) {
                        footerY += 15;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, centerOrginalFooterNew());
                        if (this.asOrderDetailInner[row].startsWith("========")) {
                            section = 1;
                        }
                    } else if (section == 1) {
                        // The line right after the separator gets the larger header font and a 50
                        // gap; later lines use 20.
                        footerY += 50;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, centerHeader());
                        section = 2;
                    } else {
                        footerY += 20;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, checkNum());
                    }
                }
            }
            if (this.asOrderDetailInnerRight != null) {
                int section = 0;
                for (int row = 0; row < this.asOrderDetailInnerRight.length; row++) {
                    if (section == 0) {
                        // Right-aligned to x = 850 using the trimmed text width, e.g. width 120
                        // gives x = 730.
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), centerOrginalFooterNew());
                        y += 15;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, centerOrginalFooterNew());
                        if (this.asOrderDetailInnerRight[row].startsWith("========")) {
                            section = 1;
                        }
                    } else if (section == 1) {
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), centerHeader());
                        y += 50;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, centerHeader());
                        section = 2;
                    } else {
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), checkNum());
                        y += 20;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, checkNum());
                    }
                }
            }
            // Only the left footer column sets the note's position and the returned y. The right
            // column's final y is not used.
            footerY -= 30;
            // The note is always drawn, even when there are no footer lines.
            canvas.drawText("Note:Above mentioned all price included GST amount as per mentioned GST %", 60.0f, (float) footerY, CheckNumNewFooter1());
            // The returned y is 30 below the last left-footer baseline.
            return footerY + 60;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reloads the six supervisor and finance manager settings on every call, so later changes show
     * up on the next print.
     */
    public void getSettingData() {
        this.App_SupervisorName = SettingsOrgDA.getSettingValueStringByName("App_SupervisorName");
        this.App_SupervisorMobile = SettingsOrgDA.getSettingValueStringByName("App_SupervisorMobile");
        this.App_SupervisorEmail = SettingsOrgDA.getSettingValueStringByName("App_SupervisorEmail");
        this.App_FinanceManagerName = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerName");
        this.App_FinanceManagerMobile = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerMobile");
        this.App_FinanceManagerEmail = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerEmail");
    }
}
