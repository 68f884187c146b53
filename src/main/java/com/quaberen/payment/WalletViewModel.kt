/*
 * Loads wallet data (balances, profile, withdrawal methods, saved BHIM UPI handles and several
 * transaction histories) and starts, verifies and records payments, withdrawals and KYC-style
 * detail submissions. Each public method issues one RxJava request, registers its subscription in
 * compositeDisposable, and reports through a MutableLiveData, usually as a Resource that moves
 * from loading to success or error. The history loaders all share passbookList, which first
 * receives a single progress row and then either date-tagged rows or an empty-state row.
 * startPayment creates a credit tagged with the chosen gateway and mode, while startPaytmPayment
 * and submitCashFreePayment verify gateway results and both report into creditResult.
 */
package com.quaberen.payment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.api.ApiService2
import com.quaberen.data.api.UserApi3
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.CashFreePaymentResponse
import com.quaberen.models.FPModel
import com.quaberen.models.PaymentData
import com.quaberen.models.User
import com.quaberen.models.UserCredit
import com.quaberen.ui.payments.passbook.filter.ContestMemberItem
import com.quaberen.ui.payments.passbook.filter.DateHeaderItem
import com.quaberen.ui.payments.passbook.filter.PassbookItem
import com.quaberen.ui.payments.passbook.filter.PassbookType
import com.quaberen.ui.payments.passbook.filter.UserCreditItem
import com.quaberen.ui.payments.payment.PaymentMode
import com.quaberen.ui.payments.withdraw.BhimUpiItem
import com.quaberen.ui.payments.withdraw.RedemptionItem
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.PaymentGateway
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import org.json.JSONException
import org.json.JSONObject
import com.paytm.pgsdk.PaytmOrder
import io.reactivex.schedulers.Schedulers

/**
 * Holds one LiveData per result stream, and every update goes through postValue, so the Rx
 * callbacks may run on any thread. Observers see only the latest posted value, so a newer request
 * on the same stream replaces the older result.
 */
class WalletViewModel(private val mPaymentApi: ApiService2, private val mAppExecutors: AppExecutors, private val mUserApi: UserApi3, private val mContext: Context, private val mUserRepository: UserRepository) : BaseViewModel() {
    /**
     * Result of startPayment: the created credit, already carrying the gateway and payment mode
     * the caller passed in.
     */
    val gatewayCreditResult = MutableLiveData<Resource<UserCredit>>()
    /**
     * Shared by submitCashFreePayment and by every Paytm callback in startPaytmPayment, so both
     * verification paths report here.
     */
    val creditResult = MutableLiveData<Resource<UserCredit>>()
    val userLiveData = MutableLiveData<Resource<User>>()
    /**
     * Shared by loadCredits, loadRedemptions, loadContestMembers and loadPassbook. It carries
     * plain items, not a Resource, so loading and errors are shown as a ProgressItem or an
     * EmptyStateItem. When two loads overlap, the last one to post is what observers see.
     */
    val passbookList = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val userResult = MutableLiveData<Resource<User>>()
    /**
     * Holds a heading row followed by one RedemptionItem per redemption type, as built by
     * loadWithdrawalMethods.
     */
    val withdrawalMethods = MutableLiveData<Resource<List<AbstractFlexibleItem<*>>>>()
    val bhimUpiList = MutableLiveData<Resource<List<AbstractFlexibleItem<*>>>>()
    val upiMessage = MutableLiveData<Resource<String>>()
    val upiActivationMessage = MutableLiveData<Resource<String>>()
    val redeemResult = MutableLiveData<Resource<FPModel>>()
    val bankDetailsMessage = MutableLiveData<Resource<String>>()
    val panDetailsMessage = MutableLiveData<Resource<String>>()

    @SuppressLint("CheckResult")
    fun loadWithdrawalMethods(user: User) {
        // No schedulers are applied here, so the thread that runs the callbacks depends on the
        // stream the repository returns.
        mUserRepository.getRedemptionTypes()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    val redemptionTypes = it.redemptionTypes
                    // A missing or empty list of types is reported as an error, not as an empty
                    // state.
                    if (redemptionTypes.isNullOrEmpty()) {
                        withdrawalMethods.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        // The first row is the bold heading at 1.2 times the text size. When the
                        // response carries an HTML message, two line breaks and that message,
                        // rendered as spans, follow it.
                        val builder = SpannableBuilder()
                        builder.append(mContext.getString(R.string.withdrawal_methods), SpanStyle().apply {
                            fontStyle(SpanStyle.FontStyle.BOLD)
                            relativeSize(1.2f)
                        })
                        it.messageHtml?.let {
                            builder.newLine()
                            builder.newLine()
                            builder.appendSpanned(HtmlUtils.fromHtml(it))
                        }
                        list.add(SimpleTextItem(builder.build()))
                        // Each type becomes a row whose title is its bold name. The slug decides
                        // the second line and the subtitle string passed to RedemptionItem.
                        it.redemptionTypes.forEach {
                            // A fresh builder is created per row. It shadows the heading builder,
                            // which has already been built.
                            val builder = SpannableBuilder()
                            it.name?.let {
                                SpanStyle().apply{
                                    fontStyle(SpanStyle.FontStyle.BOLD)
                                }.run {
                                    builder.append(it, this)
                                }
                            }
                            // The branch value becomes the subtitle, and appending to builder is a
                            // side effect. Unknown slugs get only the name and a null subtitle.
                            val subtitle = when (it.slug) {
                                "paytm" -> {
                                    // The user's mobile number, if any, goes on a smaller line in
                                    // the secondary text colour. The subtitle stays null.
                                    user.mobileNo?.let {
                                        builder.lineBreak()
                                        builder.append(it, SpanStyle().apply {
                                            relativeSize(0.8f)
                                            textColor(ResourceUtils.getColor(mContext, R.color.secondary_text))
                                        })
                                    }
                                    null
                                }
                                "bank-transfer" -> {
                                    // Without bank details the subtitle is the add string. With
                                    // them, the account line is shown and the subtitle is null.
                                    if (user.bankDetails == null) {
                                        mContext.getString(R.string.add)
                                    } else {
                                        user.bankDetails?.accountNo?.let {
                                            builder.lineBreak()
                                            // String templates print null as text, so account 1234
                                            // with no status reads a/c 1234  status: (null).
                                            builder.append("a/c $it  status: (${user.bankDetails?.status})", SpanStyle().apply {
                                                relativeSize(0.8f)
                                                textColor(ResourceUtils.getColor(mContext, R.color.secondary_text))
                                            })
                                        }
                                        null
                                    }
                                }
                                "bhim_upi" -> {
                                    // With no UPI the subtitle is the add string. With one, the
                                    // let returns the edit string only when upiStr is non-null, so
                                    // a UPI whose upiStr is null gives a null subtitle and no
                                    // second line.
                                    if (user.bhimUpi == null) {
                                        mContext.getString(R.string.add)
                                    } else {
                                        user.bhimUpi?.upiStr?.let {
                                            builder.lineBreak()
                                            builder.append(it, SpanStyle().apply {
                                                relativeSize(0.8f)
                                                textColor(ResourceUtils.getColor(mContext, R.color.secondary_text))
                                            })
                                            mContext.getString(R.string.edit)
                                        }
                                    }
                                }
                                else -> null
                            }
                            list.add(RedemptionItem(it, builder.build(), subtitle))
                        }
                        withdrawalMethods.postValue(Resource.success(list))
                    }
                }, {
                    // The error text comes from NetworkBoundResource.getErrorMessage, as in the
                    // other failure handlers.
                    withdrawalMethods.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadCredits() {
        // Shows a single progress row until the request finishes.
        passbookList.postValue(listOf(ProgressItem()))
        // The request runs on the io scheduler, and its result is handled on the main-thread
        // executor.
        mPaymentApi
                .getCredits("id,service_provider,amount,enter_amount,status,productinfo,created_at_str_small,created_at_in_millis", "100")
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .subscribe({
                    // A null response returns without posting anything, so the progress row stays
                    // in passbookList.
                    it ?: return@subscribe
                    // Null and empty lists both show the no-transactions empty state.
                    if (it.userCredits == null || it.userCredits.isEmpty()) {
                        val emptyItem = EmptyStateItem(mContext.getString(R.string.no_transactions))
                        passbookList.postValue(listOf(emptyItem))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        it.userCredits.forEach {
                            // Credits without createdAtInMillis are skipped. If every credit is
                            // skipped, an empty list is posted rather than the empty state. Each
                            // kept credit gets its own DateHeaderItem built from its formatted
                            // date.
                            it.createdAtInMillis?.let { millis ->
                                val date = DateFormatter.formatDate(millis.toLong())
                                list.add(UserCreditItem(it, DateHeaderItem(date)))
                            }
                        }
                        passbookList.postValue(list)
                    }
                }, {
                    // A failure replaces the list with an empty-state row holding the error text,
                    // so passbookList never carries an error Resource.
                    passbookList.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    @SuppressLint("CheckResult")
    fun loadUser() {
        userResult.postValue(Resource.loading(null))
        mUserRepository.getMyProfileSummary()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Success needs both a response and a user inside it. If either is null, the
                    // generic error is posted.
                    it?.user?.let { user ->
                        userResult.postValue(Resource.success(user))
                    } ?: userResult.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                }, {
                    userResult.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadRedemptions() {
        passbookList.postValue(listOf(ProgressItem()))
        // Follows the same flow as loadCredits but builds redemption rows. The fully qualified
        // RedemptionItem is the passbook row type, not the withdrawal-method item imported at the
        // top.
        mPaymentApi
                .getUserRedemptions("id,created_at_in_millis,created_at_str_small,status,amount,redemption_type{name},status_description", "100")
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .subscribe({
                    it ?: return@subscribe
                    if (it.redemptions == null || it.redemptions.isEmpty()) {
                        val emptyItem = EmptyStateItem(mContext.getString(R.string.no_transactions))
                        passbookList.postValue(listOf(emptyItem))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        it.redemptions.forEach {
                            it.createdAtInMillis?.let { millis ->
                                val date = DateFormatter.formatDate(millis.toLong())
                                list.add(com.quaberen.ui.payments.passbook.filter.RedemptionItem(it, DateHeaderItem(date)))
                            }
                        }
                        passbookList.postValue(list)
                    }
                }, {
                    passbookList.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    @SuppressLint("CheckResult")
    fun redeem(amount: String, redemptionType: String) {
        redeemResult.postValue(Resource.loading(null))
        mUserRepository.redeemMoney(amount, redemptionType)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A null response posts the generic error. Otherwise the FPModel is passed
                    // through unchanged.
                    if (it == null) {
                        redeemResult.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                    } else {
                        redeemResult.postValue(Resource.success(it))
                    }
                }, {
                    redeemResult.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun submitCashFreePayment(body: HashMap<String, String>) {
        creditResult.postValue(Resource.loading(null))
        // The form fields are copied into a new HashMap before being wrapped, so later changes to
        // the caller's map do not reach the request.
        mPaymentApi.verifyCashFreePayment(CashFreePaymentResponse(HashMap(body)), "id,amount,txnid,order_id,status,payment_message")
                .doOnSubscribe { compositeDisposable.add(it) }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    // A null response and a response without a userCredit both end as the generic
                    // error.
                    it ?: run {
                        creditResult.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                        return@subscribe
                    }
                    it.userCredit?.let {
                        creditResult.postValue(Resource.success(it))
                    } ?: creditResult.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                }, {
                    creditResult.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun activateUpi(id: Int) {
        upiActivationMessage.postValue(Resource.loading(null))
        mUserRepository.activateUpi(id)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Always posts success: the server message when there is one, otherwise the
                    // default activation text.
                    it.message?.let {
                        upiActivationMessage.postValue(Resource.success(it))
                    } ?: upiActivationMessage.postValue(Resource.success(mContext.getString(R.string.upi_activated)))
                }, {
                    upiActivationMessage.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun addBankDetails(map: MultipartBodyMap) {
        bankDetailsMessage.postValue(Resource.loading(null))
        mUserRepository.addBankDetails(map)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Posts success with the server message, falling back to the default
                    // bank-details text.
                    bankDetailsMessage.postValue(Resource.success(it.message ?: mContext.getString(R.string.bank_details_added_message)))
                }, {
                    bankDetailsMessage.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun addPanDetails(map: MultipartBodyMap) {
        panDetailsMessage.postValue(Resource.loading(null))
        mUserRepository.addPanDetails(map)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Mirrors addBankDetails, falling back to the default PAN text.
                    panDetailsMessage.postValue(Resource.success(it.message ?: mContext.getString(R.string.pan_details_added_message)))
                }, {
                    panDetailsMessage.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun verifyUpi(upi: String) {
        upiMessage.postValue(Resource.loading(null))
        mUserRepository.addUpdateBhimUpi(upi)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Any successful response posts the same fixed verify_and_add_upi text. The
                    // response body is not read.
                    upiMessage.postValue(Resource.success(mContext.getString(R.string.verify_and_add_upi)))
                }, {
                    upiMessage.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun startPayment(gateway: PaymentGateway, mAmount: String, paymentModes: PaymentMode?) {
        // Sent as a form map holding the entered amount, the gateway's identifier and the field
        // list for the reply.
        val map = HashMap<String, String>()
        map["enter_amount"] = mAmount
        map["gateway"] = gateway.gateway
        map["fields"] = "id,payment_data,service_provider"
        gatewayCreditResult.postValue(Resource.loading(null))
        mPaymentApi.createUserCredit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A missing response or credit posts the generic error and stops.
                    val userCredit = it?.userCredit
                    if (userCredit == null) {
                        gatewayCreditResult.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                        return@subscribe
                    }
                    // The gateway and the caller's payment mode, which may be null, are set on the
                    // credit, so the observer gets them back together with the server data.
                    userCredit.gateway = gateway
                    userCredit.paymentModes = paymentModes
                    gatewayCreditResult.postValue(Resource.success(userCredit))
                }, {
                    gatewayCreditResult.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    /**
     * Builds a Paytm order from the PaymentData, starts the SDK transaction with the given
     * context, and reports each handled outcome through creditResult.
     */
    fun startPaytmPayment(paymentData: PaymentData, context: Context) {
        val service = PaytmPGService.getProductionService()
        val hashMap = HashMap<String, String>()
        // Each value goes through toString, so a null field is sent as the text null rather than
        // being left out.
        hashMap["ORDER_ID"] = paymentData.orderId.toString()
        hashMap["CUST_ID"] = paymentData.custId.toString()
        hashMap["MOBILE_NO"] = paymentData.mobile.toString()
        hashMap["EMAIL"] = paymentData.email.toString()
        hashMap["CHANNEL_ID"] = paymentData.channelId.toString()
        hashMap["TXN_AMOUNT"] = paymentData.txnAmount.toString()
        hashMap["WEBSITE"] = paymentData.website.toString()
        hashMap["INDUSTRY_TYPE_ID"] = paymentData.industryTypeId.toString()
        hashMap["MID"] = paymentData.mid.toString()
        hashMap["CALLBACK_URL"] = paymentData.callbackUrl.toString()
        hashMap["CHECKSUMHASH"] = paymentData.hash.toString()
        // The service is initialised with the order before startPaymentTransaction is called on
        // it.
        service.initialize(PaytmOrder(hashMap), null)
        // Exceptions thrown while the transaction starts are printed and swallowed, so
        // creditResult keeps its previous value in that case.
        try {
            service.startPaymentTransaction(context, true, true, object : PaytmPaymentTransactionCallback {
                override fun onBackPressedCancelTransaction() {
                    // Backing out posts the transaction_cancelled error, using the caller's
                    // context rather than mContext.
                    creditResult.postValue(Resource.error(context.getString(R.string.transaction_cancelled), null))
                }

                override fun clientAuthenticationFailed(inErrorMessage: String) {

                }

                override fun networkNotAvailable() {
                    // Posting is wrapped in a try block, so a failure here only prints a stack
                    // trace.
                    try {
                        creditResult.postValue(Resource.error(context.getString(R.string.no_internet_connection), null))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The SDK's message is posted as is. The error code and failing URL are not used.
                override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    creditResult.postValue(Resource.error(inErrorMessage, null))
                }

                override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                    creditResult.postValue(Resource.error(inErrorMessage, null))
                }

                override fun someUIErrorOccurred(inErrorMessage: String) {
                    creditResult.postValue(Resource.error(inErrorMessage, null))
                }

                @SuppressLint("CheckResult")
                override fun onTransactionResponse(inResponse: Bundle) {
                    // Switches creditResult to loading while the server confirms the outcome.
                    creditResult.postValue(Resource.loading(null))
                    // Copies every bundle entry into a JSON object. An entry whose put throws
                    // JSONException is printed and left out, and the remaining entries are still
                    // sent.
                    val jobj = JSONObject()
                    val keys = inResponse.keySet()
                    for (key in keys) {
                        try {
                            jobj.put(key, inResponse.get(key))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // The server response, not the SDK callback, decides success: a response with
                    // a userCredit posts success, and anything else posts the generic error. Both
                    // schedulers are io, so these posts come from a background thread.
                    mPaymentApi.verifyPaytmPayment(jobj, "id,amount,txnid,order_id,status,payment_message")
                            .doOnSubscribe { compositeDisposable.add(it) }
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe({
                                it?.userCredit?.let {
                                    creditResult.postValue(Resource.success(it))
                                } ?: creditResult.postValue(Resource.error(context.getString(R.string.something_went_wrong), null))
                            }, {
                                creditResult.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                            })
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun loadBalances() {
        userLiveData.postValue(Resource.loading(null))
        // Runs on io with results handled on the main-thread executor, like the passbook loads.
        mUserApi
                .getBalance("current_balance,unused_balance,winning_balance,account_approved,coin_balance,total_reward_balance,total_reward_coins")
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .subscribe({
                    // The user inside the response is checked, and a null user posts the generic
                    // error.
                    val user = it.user
                    if (user == null) {
                        userLiveData.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                    } else {
                        userLiveData.postValue(Resource.success((user)))
                    }
                }, {
                    userLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadBhimUpis() {
        // No loading state is posted before this request starts.
        mUserRepository.getBhimUpis()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    val bhimUpis = it?.bhimUpis
                    // A null or empty list posts an error carrying the add_new_api text, so having
                    // no saved UPI is reported through the error path.
                    if (bhimUpis.isNullOrEmpty()) {
                        bhimUpiList.postValue(Resource.error(mContext.getString(R.string.add_new_api), null))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        // Each UPI becomes one BhimUpiItem, in the order received.
                        bhimUpis.forEach {
                            list.add(BhimUpiItem(it))
                        }
                        bhimUpiList.postValue(Resource.success(list))
                    }
                }, {
                    bhimUpiList.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadContestMembers() {
        passbookList.postValue(listOf(ProgressItem()))
        // Follows the same flow as loadCredits and produces ContestMemberItem rows.
        mPaymentApi
                .getContestMembers("id,created_at_in_millis,created_at_str_small,winning_amount,paid_amount,contest{id}", "100")
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .subscribe({
                    it ?: return@subscribe
                    if (it.contestMembers == null || it.contestMembers.isEmpty()) {
                        val emptyItem = EmptyStateItem(mContext.getString(R.string.no_transactions))
                        passbookList.postValue(listOf(emptyItem))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        it.contestMembers.forEach {
                            it.createdAtInMillis?.let { millis ->
                                val date = DateFormatter.formatDate(millis.toLong())
                                list.add(ContestMemberItem(it, DateHeaderItem(date)))
                            }
                        }
                        passbookList.postValue(list)
                    }
                }, {
                    passbookList.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    @SuppressLint("CheckResult")
    fun loadPassbook(passbookType: PassbookType) {
        passbookList.postValue(listOf(ProgressItem()))
        // The when expression picks one of three passbook requests and covers every PassbookType.
        // The shared chain below is attached to whichever request is picked.
        when (passbookType) {
            PassbookType.WINNING -> mPaymentApi.getWinningPassbook()
            PassbookType.UNUSED -> mPaymentApi.getUnusedPassbook()
            PassbookType.COINS -> mPaymentApi.getCoinsPassbook()
        }
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mAppExecutors.mainThread()))
                .subscribe({
                    // A null response leaves the progress row in place, as in loadCredits.
                    it ?: return@subscribe
                    if (it.passbook == null || it.passbook.isEmpty()) {
                        val emptyItem = EmptyStateItem(mContext.getString(R.string.no_transactions))
                        passbookList.postValue(listOf(emptyItem))
                    } else {
                        val list = mutableListOf<AbstractFlexibleItem<*>>()
                        it.passbook.forEach {
                            it.createdAtInMillis?.let { millis ->
                                val date = DateFormatter.formatDate(millis.toLong())
                                // Each row receives the passbook type along with its own date
                                // header.
                                list.add(PassbookItem(it, passbookType, DateHeaderItem(date)))
                            }
                        }
                        passbookList.postValue(list)
                    }
                }, {
                    passbookList.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }
}
