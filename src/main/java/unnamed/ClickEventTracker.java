/*
 * Reports user actions to Umeng analytics. Every public method is static and passes the caller's
 * Context, with one hard-coded event ID, to MobclickAgent.onEvent, and sends no attributes or
 * values. Nothing is stored, so the methods can be called in any order and any number of times,
 * and each call counts once for its event. Event IDs fall into four prefixes, BBS_, Login_, Mine_
 * and Boat_, and the method names follow the same grouping as trackBbs, trackLogin, trackMine and
 * trackBoat.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
/**
 * click event related statistics
 */
public class ClickEventTracker {

    /**
     * Each method sends one fixed event name. The string, with its exact spelling and case, is
     * what MobclickAgent receives. Editing it sends a different event rather than the old one.
     * Method names do not always match the string: trackMineAmountWx sends "Mine_AmountWX" and
     * trackMineCdKey sends "Mine_CDKey".
     */
    public static void trackBbsPost(Context context) {
        // The Context goes straight to the SDK without any check here, so what happens on null is
        // decided by MobclickAgent.
        MobclickAgent.onEvent(context, "BBS_Post");
    }

    /**
     * BBS_Post_AddImgs and BBS_Post_RemoveImgs are two separate events, so adding and removing
     * images are counted apart rather than as one net figure.
     */
    public static void trackBbsPostAddImgs(Context context) {
        MobclickAgent.onEvent(context, "BBS_Post_AddImgs");
    }

    public static void trackBbsPostRemoveImgs(Context context) {
        MobclickAgent.onEvent(context, "BBS_Post_RemoveImgs");
    }

    /**
     * BBS_Post_SendPost is a different ID from BBS_Post, which trackBbsPost sends. The two only
     * share a prefix and are counted independently.
     */
    public static void trackBbsPostSendPost(Context context) {
        MobclickAgent.onEvent(context, "BBS_Post_SendPost");
    }

    /**
     * Share2 and Share1 are unrelated IDs as far as this class goes. The caller picks one, and
     * nothing here links them or orders them.
     */
    public static void trackBbsDetailShare2(Context context) {
        MobclickAgent.onEvent(context, "BBS_Detail_Share2");
    }

    public static void trackBbsDetailShare1(Context context) {
        MobclickAgent.onEvent(context, "BBS_Detail_Share1");
    }

    public static void trackBbsDetailSendComment(Context context) {
        MobclickAgent.onEvent(context, "BBS_Detail_SendComment");
    }

    public static void trackBbsDetailCommentDelete(Context context) {
        MobclickAgent.onEvent(context, "BBS_Detail_CommentDelete");
    }

    /**
     * The Login_ events start here. Login_Success is its own ID apart from Login_QQ, Login_WX,
     * Login_Sina, Login_SmsCode and Login_Visitor, so a caller that reports both a channel and the
     * success makes two calls that produce two counts.
     */
    public static void trackLoginSuccess(Context context) {
        MobclickAgent.onEvent(context, "Login_Success");
    }

    public static void trackLoginProtocal(Context context) {
        MobclickAgent.onEvent(context, "Login_Protocal");
    }

    public static void trackLoginSmsCode(Context context) {
        MobclickAgent.onEvent(context, "Login_SmsCode");
    }

    public static void trackLoginQq(Context context) {
        MobclickAgent.onEvent(context, "Login_QQ");
    }

    /**
     * The ID uses uppercase "WX", as do "Mine_AmountWX" and "Boat_PayWX", while every method name
     * uses Wx.
     */
    public static void trackLoginWx(Context context) {
        MobclickAgent.onEvent(context, "Login_WX");
    }

    public static void trackLoginSina(Context context) {
        MobclickAgent.onEvent(context, "Login_Sina");
    }

    public static void trackLoginVisitor(Context context) {
        MobclickAgent.onEvent(context, "Login_Visitor");
    }

    /**
     * The Mine_ events start here and form the largest group. The invoice IDs that follow are each
     * counted on their own, with no parent or child link between them.
     */
    public static void trackMineInvoiceHistory(Context context) {
        MobclickAgent.onEvent(context, "Mine_InvoiceHistory");
    }

    public static void trackMineInvoiced(Context context) {
        MobclickAgent.onEvent(context, "Mine_Invoiced");
    }

    public static void trackMineNewInvoiceSave(Context context) {
        MobclickAgent.onEvent(context, "Mine_NewInvoiceSave");
    }

    public static void trackMineAddInvoiceSuccess(Context context) {
        MobclickAgent.onEvent(context, "Mine_AddInvoiceSuccess");
    }

    /**
     * PreInvoiceEdit, PreInvoiceAdd and PreInvoiceDelete are three IDs, all separate from
     * Mine_NewInvoiceSave and Mine_AddInvoiceSuccess above.
     */
    public static void trackMinePreInvoiceEdit(Context context) {
        MobclickAgent.onEvent(context, "Mine_PreInvoiceEdit");
    }

    public static void trackMinePreInvoiceAdd(Context context) {
        MobclickAgent.onEvent(context, "Mine_PreInvoiceAdd");
    }

    public static void trackMinePreInvoiceDelete(Context context) {
        MobclickAgent.onEvent(context, "Mine_PreInvoiceDelete");
    }

    /**
     * Each Mine_UpdateInfo field edit has its own ID. Mine_UpdateInfo itself, sent by
     * trackMineUpdateInfo, is yet another event and is not a total of these.
     */
    public static void trackMineUpdateInfoVerifyPhone(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoVerifyPhone");
    }

    public static void trackMineUpdateInfoNickName(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoNickName");
    }

    public static void trackMineUpdateInfoSex(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoSex");
    }

    public static void trackMineUpdateInfoEmail(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoEmail");
    }

    public static void trackMineUpdateInfoProvince(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoProvince");
    }

    public static void trackMineUpdateInfoNewPhone(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfoNewPhone");
    }

    /**
     * The journey detail events start here. The JourneyDetail infix keeps them apart from the
     * shorter Mine_Journey IDs further down, so Mine_JourneyDetailPay and Mine_JourneyPay are
     * counted separately.
     */
    public static void trackMineJourneyDetailClickBoat(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailClickBoat");
    }

    public static void trackMineJourneyDetailShare(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailShare");
    }

    public static void trackMineJourneyDetailPay(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailPay");
    }

    public static void trackMineJourneyDetailEvaluate(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailEvaluate");
    }

    public static void trackMineJourneyDetailDelete(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailDelete");
    }


    /**
     * Delete, DeleteEnsure and DeleteCancel are three IDs. A caller reporting a delete step by
     * step sends Mine_JourneyDetailDelete and then one of these two, but this class enforces no
     * such order.
     */
    public static void trackMineJourneyDetailDeleteEnsure(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailDeleteEnsure");
    }


    public static void trackMineJourneyDetailDeleteCancel(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailDeleteCancel");
    }

    public static void trackMineJourneyDetailRecharge(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailRecharge");
    }

    /**
     * Mine_JourneyDetailCallCancel differs from Mine_JourneyCallCancel, which
     * trackMineJourneyCallCancel sends, so the two call-cancel counts never merge.
     */
    public static void trackMineJourneyDetailCallCancel(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetailCallCancel");
    }


    /**
     * Mine_JourneyDetail is an event in its own right, not a sum of the longer Mine_JourneyDetail
     * IDs above.
     */
    public static void trackMineJourneyDetail(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDetail");
    }

    public static void trackMineJourneyPay(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyPay");
    }

    public static void trackMineJourneyEvaluate(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyEvaluate");
    }

    /**
     * The lowercase w in "Clickworker" belongs to the ID as it is sent.
     */
    public static void trackMineJourneyClickworker(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyClickworker");
    }

    public static void trackMineJourneyCall(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyCall");
    }

    public static void trackMineJourneyCallCancel(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyCallCancel");
    }

    public static void trackMineJourneyRecharge(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyRecharge");
    }

    public static void trackMineJourneyDelete(Context context) {
        MobclickAgent.onEvent(context, "Mine_JourneyDelete");
    }

    /**
     * The three evaluate events below are independent, so a star rating and a successful
     * evaluation are reported by separate calls.
     */
    public static void trackMineEvaluateSuccess(Context context) {
        MobclickAgent.onEvent(context, "Mine_EvaluateSuccess");
    }

    public static void trackMineEvaluateStar(Context context) {
        MobclickAgent.onEvent(context, "Mine_EvaluateStar");
    }

    public static void trackMineEvaluateNotRealName(Context context) {
        MobclickAgent.onEvent(context, "Mine_EvaluateNotRealName");
    }

    public static void trackMineSettingClearCache(Context context) {
        MobclickAgent.onEvent(context, "Mine_SettingClearCache");
    }

    public static void trackMineMoreLogout(Context context) {
        MobclickAgent.onEvent(context, "Mine_MoreLogout");
    }

    public static void trackMineMoreEvaluate(Context context) {
        MobclickAgent.onEvent(context, "Mine_MoreEvaluate");
    }

    public static void trackMineFeedbackSubmit(Context context) {
        MobclickAgent.onEvent(context, "Mine_FeedbackSubmit");
    }

    public static void trackMineCardsPackageType(Context context) {
        MobclickAgent.onEvent(context, "Mine_CardsPackageType");
    }

    public static void trackMineExchange(Context context) {
        MobclickAgent.onEvent(context, "Mine_Exchange");
    }

    /**
     * Mine_AmountAli, Mine_AmountWX and Mine_AmountUnion are each distinct from Mine_Amount, which
     * trackMineAmount sends further down.
     */
    public static void trackMineAmountAli(Context context) {
        MobclickAgent.onEvent(context, "Mine_AmountAli");
    }

    public static void trackMineAmountWx(Context context) {
        MobclickAgent.onEvent(context, "Mine_AmountWX");
    }

    public static void trackMineAmountUnion(Context context) {
        MobclickAgent.onEvent(context, "Mine_AmountUnion");
    }

    public static void trackMineUpdateInfo(Context context) {
        MobclickAgent.onEvent(context, "Mine_UpdateInfo");
    }

    public static void trackMineFeedback(Context context) {
        MobclickAgent.onEvent(context, "Mine_Feedback");
    }

    public static void trackMineJourney(Context context) {
        MobclickAgent.onEvent(context, "Mine_Journey");
    }

    public static void trackMineCdKey(Context context) {
        MobclickAgent.onEvent(context, "Mine_CDKey");
    }

    /**
     * Mine_Amount has no suffix, so it never counts toward the Ali, WX or Union amount events
     * above.
     */
    public static void trackMineAmount(Context context) {
        MobclickAgent.onEvent(context, "Mine_Amount");
    }

    public static void trackMineCardsPackage(Context context) {
        MobclickAgent.onEvent(context, "Mine_CardsPackage");
    }

    public static void trackMineInvoice(Context context) {
        MobclickAgent.onEvent(context, "Mine_Invoice");
    }

    /**
     * "Msgcenter" keeps a lowercase c in the ID.
     */
    public static void trackMineMsgcenter(Context context) {
        MobclickAgent.onEvent(context, "Mine_Msgcenter");
    }

    public static void trackMineMore(Context context) {
        MobclickAgent.onEvent(context, "Mine_More");
    }

    /**
     * The Boat_ events start here. Boat_CalendarSelect, Boat_CalendarPackage and Boat_CalendarNext
     * are three separate IDs.
     */
    public static void trackBoatCalendarSelect(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarSelect");
    }

    public static void trackBoatCalendarPackage(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarPackage");
    }

    public static void trackBoatCalendarNext(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarNext");
    }

    public static void trackBoatEnrollmentProtocal(Context context) {
        MobclickAgent.onEvent(context, "Boat_EnrollmentProtocal");
    }

    public static void trackBoatAddEnrollment(Context context) {
        MobclickAgent.onEvent(context, "Boat_AddEnrollment");
    }

    public static void trackBoatEnrollmentUpgrade(Context context) {
        MobclickAgent.onEvent(context, "Boat_EnrollmentUpgrade");
    }

    public static void trackBoatEnrollmentMore(Context context) {
        MobclickAgent.onEvent(context, "Boat_EnrollmentMore");
    }

    /**
     * The Boat_PaySuccess events that follow, including Boat_PaySuccessAnimation further down, are
     * counted apart from one another.
     */
    public static void trackBoatPaySuccessShare(Context context) {
        MobclickAgent.onEvent(context, "Boat_PaySuccessShare");
    }

    public static void trackBoatPaySuccessInvite(Context context) {
        MobclickAgent.onEvent(context, "Boat_PaySuccessInvite");
    }

    public static void trackBoatPaySuccessJourneyDetail(Context context) {
        MobclickAgent.onEvent(context, "Boat_PaySuccessJourneyDetail");
    }

    public static void trackBoatPaySuccessBackToHome(Context context) {
        MobclickAgent.onEvent(context, "Boat_PaySuccessBackToHome");
    }

    public static void trackBoatPayAmount(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayAmount");
    }

    /**
     * Boat_PayWX, Boat_PayAli, Boat_PayUnion and Boat_PayCards use the Boat_ prefix, so they never
     * combine with the Mine_Amount channel events even where the suffix matches.
     */
    public static void trackBoatPayWx(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayWX");
    }

    public static void trackBoatPayAli(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayAli");
    }

    public static void trackBoatPayUnion(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayUnion");
    }

    public static void trackBoatPayCards(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayCards");
    }

    public static void trackBoatPayClick(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayClick");
    }

    public static void trackBoatPayBack(Context context) {
        MobclickAgent.onEvent(context, "Boat_PayBack");
    }

    public static void trackBoatDetailLogin(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailLogin");
    }

    public static void trackBoatDetailBook(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailBook");
    }

    public static void trackBoatDetailConsult(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailConsult");
    }

    public static void trackBoatDetailEnrollment(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailEnrollment");
    }

    /**
     * Boat_DetailConsultCallCancel and Boat_DetailConsultCall are separate from each other and
     * from Boat_DetailConsult.
     */
    public static void trackBoatDetailConsultCallCancel(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailConsultCallCancel");
    }

    public static void trackBoatDetailConsultCall(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailConsultCall");
    }

    public static void trackBoatStory(Context context) {
        MobclickAgent.onEvent(context, "Boat_Story");
    }

    /**
     * Six calendar IDs follow (Full, Enterprise, Business, Jewel, Gold, Silver), each counted on
     * its own.
     */
    public static void trackBoatCalendarFull(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarFull");
    }

    public static void trackBoatCalendarEnterprise(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarEnterprise");
    }

    public static void trackBoatCalendarBusiness(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarBusiness");
    }

    public static void trackBoatCalendarJewel(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarJewel");
    }

    public static void trackBoatCalendarGold(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarGold");
    }

    public static void trackBoatCalendarSilver(Context context) {
        MobclickAgent.onEvent(context, "Boat_CalendarSilver");
    }

    public static void trackBoatPaySuccessAnimation(Context context) {
        MobclickAgent.onEvent(context, "Boat_PaySuccessAnimation");
    }

    public static void trackBoatDetailPicAndWords(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailPicAndWords");
    }

    public static void trackBoatDetailParameter(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailParameter");
    }

    public static void trackBoatDetailMoreContent(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailMoreContent");
    }

    /**
     * Boat_Click has no Detail infix and is a separate ID from all the Boat_Detail events around
     * it.
     */
    public static void trackBoatClick(Context context) {
        MobclickAgent.onEvent(context, "Boat_Click");
    }

    public static void trackBoatDetailItems(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailItems");
    }

    public static void trackBoatDetailAdress(Context context) {
        MobclickAgent.onEvent(context, "Boat_DetailAdress");
    }
}
