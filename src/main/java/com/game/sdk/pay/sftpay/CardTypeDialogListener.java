/*
 * Maps the index picked in the card-type dialog to a display label and a card type code, and
 * writes both into fields of the shared pay screen. OrderSubmitTask later sends pay.cardType as
 * the card type of the order.
 */
package com.game.sdk.pay.sftpay;

import android.content.DialogInterface;

class CardTypeDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final ShenFuCardPay pay;

    CardTypeDialogListener(ShenFuCardPay shenfucardpay)
    {
        pay = shenfucardpay;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // The label is cleared first. An index outside 0 to 15 therefore leaves the field empty
        // and returns without changing any card type code set by an earlier pick.
        pay.typeEdit.setText("");
        switch (which)
        {
        default:
            return;

        // Each case ties one dialog index to a fixed label and code, then returns at once so the
        // assignment after the switch is skipped.
        case 0:
            pay.typeEdit.setText("\u79FB\u52A8\u5145\u503C\u5361");
            pay.cardType = "PT030_75_CM";
            return;

        case 1:
            pay.typeEdit.setText("\u8054\u901A\u5145\u503C\u5361");
            pay.cardType = "PT030_76_UC";
            return;

        case 2:
            pay.typeEdit.setText("\u7535\u4FE1\u5145\u503C\u5361");
            pay.cardType = "PT030_77_CT";
            return;

        case 3:
            pay.typeEdit.setText("\u76DB\u4ED8\u901A\u5A31\u4E50\u4E00\u5361\u901A");
            pay.cardType = "PT020_42_SNDA";
            return;

        case 4:
            pay.typeEdit.setText("\u9A8F\u7F51\u4E00\u5361\u901A");
            pay.cardType = "PT030_60_JWK";
            return;

        case 5:
            pay.typeEdit.setText("Q\u5E01\u5361");
            pay.cardType = "PT030_66_TXK";
            return;

        case 6:
            pay.typeEdit.setText("\u5F81\u9014\u5361");
            pay.cardType = "PT030_61_ZTK";
            return;

        case 7:
            pay.typeEdit.setText("\u4E45\u6E38\u5361");
            pay.cardType = "PT030_68_JYK";
            return;

        case 8:
            pay.typeEdit.setText("\u7F51\u6613\u5361");
            pay.cardType = "PT030_63_WJK";
            return;

        case 9:
            pay.typeEdit.setText("\u5B8C\u7F8E\u5361");
            pay.cardType = "PT030_62_WMK";
            return;

        case 10:
            pay.typeEdit.setText("\u641C\u72D0\u5361");
            pay.cardType = "PT030_64_SHK";
            return;

        case 11:
            pay.typeEdit.setText("\u7EB5\u6E38\u4E00\u5361\u901A");
            pay.cardType = "PT030_65_ZYK";
            return;

        case 12:
            pay.typeEdit.setText("\u5929\u4E0B\u4E00\u5361\u901A");
            pay.cardType = "PT030_73_TXTK";
            return;

        case 13:
            pay.typeEdit.setText("\u5929\u5B8F\u4E00\u5361\u901A");
            pay.cardType = "PT030_67_THK";
            return;

        case 14:
            pay.typeEdit.setText("\u76DB\u5927\u4E92\u52A8\u5A31\u4E50\u5361");
            pay.cardType = "PT018_31_SNDA";
            return;

        case 15:
            pay.typeEdit.setText("\u76DB\u5927\u4E00\u5361\u901A");
            // Case 15 breaks instead of returning, so its code comes from the assignment after the
            // switch. For example, index 15 sets its label here and then falls through to the next
            // statement.
            break;
        }
        // Reached only from case 15, because the default and every other case return before this
        // point.
        pay.cardType = "PT008_03_SNDA";
    }
}
