/*
 * Shows a screen of notification consent toggles, fills them from the server, and sends each
 * change back as the user taps them. onViewCreated creates the session store, wires every toggle
 * to one click handler, and then calls loadPushSettings. loadPushSettings picks which rows are
 * visible from the login flag and member codes, then fetches the stored consent flags and copies
 * them into the buttons' selected states. After that, a button's selected state is the only record
 * of the current consent: handleClick reads it, flips it, and fires a request per flag. The master
 * notification toggle pulls the new-car, chatting and community toggles along with it, and a
 * sub-toggle can be switched on only while its parent is selected.
 */
package app.autologin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.util.DateConverter
import app.util.showCustomSnackBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.databinding.StPushfragment3Binding
import kr.co.calronex.cha.android.system.RxApiService

/**
 * Each toggle's isSelected flag stands for the consent it shows. Every request helper changes the
 * button before its request is sent, and none of them reverts the button when the request fails.
 */
class PushAgreeFragment : Fragment() {
    companion object {
        /**
         * Returns a fragment with no arguments set, so getArguments() in onCreate yields null
         * unless a caller sets a Bundle afterwards.
         */
        fun newInstance(): PushAgreeFragment {
            return PushAgreeFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?., so a network
     * result that arrives after the view is gone only touches null and does nothing.
     */
    private var binding: StPushfragment3Binding? = null
    /**
     * Inside this class the name refers to this field, not to the fragment's host accessor, so it
     * stays null until onViewCreated assigns it. openWebPage and showConnError use it as their
     * Context.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Created in onViewCreated. It supplies the member codes and the login and chatting flags, and
     * receives pushServiceYN and pushChattingYn when they change.
     */
    private var pushInfo: SessionStore? = null
    /**
     * Holds only the most recent subscription, because every request method assigns its own
     * subscription here and replaces the one before.
     */
    var disposable: Disposable? = null
    private val tag: String = "PushFragment"

    /**
     * Turns on the community parent and the three sub-toggles shown for this member type, sending
     * "Y" for each sub-toggle. A member with memberGbnCode2 equal to sMemberGbn2 gets the my-car
     * toggle; every other case that reaches the else branch gets the dealer (car tag) toggle. This
     * matches which rows loadPushSettings makes visible.
     */
    private fun showAgreeAll() {
        if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn1){
        }//일반회원 차량미등록
        else if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn2){
            // The community parent has no request of its own. On the server its state exists only
            // through the sub-toggle flags sent below.
            binding?.buttonPushFragmentCommunity?.isSelected = true

            binding?.buttonPushFragmentBestContent?.isSelected = true
            setBestPushAgree("Y")

            binding?.buttonPushFragmentReplyMyContent?.isSelected = true
            setCommentPushAgree("Y")

            binding?.buttonPushFragmentMyCarContent?.isSelected = true
            setMyCarPushAgree("Y")
        }//일반회원 차량등록
        else{
            binding?.buttonPushFragmentCommunity?.isSelected = true

            binding?.buttonPushFragmentBestContent?.isSelected = true
            setBestPushAgree("Y")

            binding?.buttonPushFragmentReplyMyContent?.isSelected = true
            setCommentPushAgree("Y")

            binding?.buttonPushFragmentDealerContent?.isSelected = true
            setCarTagPushAgree("Y")
        }//일반회원 이외
        // The current timestamp is put into the string resource through String.format, so the
        // snackbar reports when consent was given. requireContext and requireActivity throw if the
        // fragment is detached, but this runs only from click handling while the view exists.
        val displayString = DateConverter.getFullTimeStamp()
        val messageString = String.format(resources.getString(StringRes.toast_message_ad_push_agree), displayString)
        requireContext().showCustomSnackBar(messageString, requireActivity().findViewById(android.R.id.content))
    }

    /**
     * Mirror of showAgreeAll. It clears the same member-dependent set of toggles and sends "N" for
     * each sub-toggle.
     */
    private fun showDisagreeAll() {
        if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn1){
        }//일반회원 차량미등록
        else if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn2){
            binding?.buttonPushFragmentCommunity?.isSelected = false

            binding?.buttonPushFragmentBestContent?.isSelected = false
            setBestPushAgree("N")

            binding?.buttonPushFragmentReplyMyContent?.isSelected = false
            setCommentPushAgree("N")

            binding?.buttonPushFragmentMyCarContent?.isSelected = false
            setMyCarPushAgree("N")
        }//일반회원 차량등록
        else{
            binding?.buttonPushFragmentCommunity?.isSelected = false

            binding?.buttonPushFragmentBestContent?.isSelected = false
            setBestPushAgree("N")

            binding?.buttonPushFragmentReplyMyContent?.isSelected = false
            setCommentPushAgree("N")

            binding?.buttonPushFragmentDealerContent?.isSelected = false
            setCarTagPushAgree("N")
        }
        // Same snackbar as the agree case, built from the disagree resource.
        val displayString = DateConverter.getFullTimeStamp()
        val messageString = String.format(resources.getString(StringRes.toast_message_ad_push_disagree), displayString)
        requireContext().showCustomSnackBar(messageString, requireActivity().findViewById(android.R.id.content))
    }
    /**
     * A single listener serves every toggle. handleClick tells the views apart only by comparing
     * ids.
     */
    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    /**
     * Inside this class this field hides the fragment's own arguments property. onCreate replaces
     * the initial empty Bundle with getArguments(), which may be null.
     */
    private var arguments: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments = getArguments()
    }

    /**
     * Opens WebCommon for the given URL with an empty menu title and back flag. It needs the
     * activity field, so it works only after onViewCreated.
     */
    private fun openWebPage(targetUrl: String) {
        val intent: Intent
        val menuTitle: String? = ""
        val backUseYn: String? = ""
        val args = Bundle()
        args.putString("targetUrl", targetUrl)
        args.putString("menuTitle", menuTitle)
        args.putString("backUseYn", backUseYn)
        intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(args)
        // If a WebCommon instance is already in the task, the activities above it are closed
        // instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = StPushfragment3Binding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the binding does not outlive the view. Later callbacks then
        // see null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not an AppCompatActivity.
        this.activity = getActivity() as AppCompatActivity
        // A fresh SessionStore is built from the application context on every view creation. It
        // must exist before loadPushSettings and before any click runs, because both read it.
        this.pushInfo = SessionStore(requireActivity().applicationContext)
        binding?.buttonPushFragmentNotiService?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentNewCarService?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentChatting?.setOnClickListener(clickListener)
        binding?.textviewPushFragmentNewCarService?.setOnClickListener(clickListener)
        binding?.imageButtonBack?.setOnClickListener(clickListener)

        binding?.buttonPushFragmentCommunity?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentBestContent?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentReplyMyContent?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentMyCarContent?.setOnClickListener(clickListener)
        binding?.buttonPushFragmentDealerContent?.setOnClickListener(clickListener)

        // Runs last, after pushInfo and the listeners are in place, because it reads the session
        // and may set button states that a click will then read.
        this.loadPushSettings()
    }

    /**
     * Sets row visibility first from local session data, then asks the server for the stored
     * flags. Until the response arrives, the buttons keep their layout defaults.
     */
    private fun loadPushSettings() {
        if (pushInfo?.loginYN == "Y") {
            binding?.layoutPushFragmentNewCarService?.visibility = View.VISIBLE

            // "X" marks chatting as unavailable. handleClick checks the same value to skip
            // chatting when the master toggle changes.
            if (pushInfo?.pushChattingYn == "X") {
                binding?.layoutPushFragmentChatting?.visibility = View.GONE
            } else {
                binding?.layoutPushFragmentChatting?.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE rather than GONE keeps the space these rows take up. The member check
            // below can still change the community row to GONE.
            binding?.layoutPushFragmentNewCarService?.visibility = View.INVISIBLE
            binding?.layoutPushFragmentChatting?.visibility = View.INVISIBLE
            binding?.layoutPushFragmentCommunity?.visibility = View.INVISIBLE
        }

        // Example: memberGbnCode equal to sMemberGbnUser with memberGbnCode2 equal to sMemberGbn1
        // hides the whole community row. With sMemberGbn2 only the my-car row shows. Any other
        // combination shows only the dealer row.
        if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn1){
            binding?.layoutPushFragmentCommunity?.visibility = View.GONE
        }//일반회원 미등록
        else if(pushInfo?.memberGbnCode == AppConfig.sMemberGbnUser && pushInfo?.memberGbnCode2 == AppConfig.sMemberGbn2){
            binding?.layoutPushFragmentDealerContent?.visibility = View.GONE
            binding?.layoutPushFragmentMyCarContent?.visibility = View.VISIBLE
        }//일반회원 차량등록
        else{
            binding?.layoutPushFragmentDealerContent?.visibility = View.VISIBLE
            binding?.layoutPushFragmentMyCarContent?.visibility = View.GONE
        }//일반회원 이외

        // Chatting comes only from the local flag, never from the server, so both "N" and "X"
        // leave it unselected.
        binding?.buttonPushFragmentChatting?.isSelected = pushInfo?.pushChattingYn == "Y"

        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // bindings below can be touched safely. A failure shows the connection dialog and leaves
        // every button unchanged.
        disposable = api.getPushAgreeYn(ParamBuilder.getPushAgreeYn(requireActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode
                    // Only errorCode "0" counts as success. Any other code leaves every button as
                    // it was and shows nothing.
                    if (errorCode == "0") {
                        // The master flag is also written into the session. A value that is
                        // neither "Y" nor "N" changes neither the button nor the session.
                        if (result.mapData["pushAgreeYn"].asString == "Y") {
                            binding?.buttonPushFragmentNotiService?.isSelected = true
                            pushInfo?.pushServiceYN = "Y"
                        } else if (result.mapData["pushAgreeYn"].asString == "N") {
                            binding?.buttonPushFragmentNotiService?.isSelected = false
                            pushInfo?.pushServiceYN = "N"
                        }

                        if (result.mapData["carRegistPushAgreeYn"].asString == "Y") {
                            binding?.buttonPushFragmentNewCarService?.isSelected = true
                        } else if (result.mapData["pushAgreeYn"].asString == "N") {
                            binding?.buttonPushFragmentNewCarService?.isSelected = false
                        }

                        // Each community sub-toggle takes its own flag directly. Any value other
                        // than "Y" unselects it.
                        binding?.buttonPushFragmentBestContent?.isSelected = result.mapData["communityBestPushAgreeYn"].asString == "Y"

                        binding?.buttonPushFragmentReplyMyContent?.isSelected = result.mapData["communityCommentPushAgreeYn"].asString == "Y"

                        binding?.buttonPushFragmentMyCarContent?.isSelected = result.mapData["communityBestMycarPushAgreeYn"].asString == "Y"

                        binding?.buttonPushFragmentDealerContent?.isSelected = result.mapData["communityCarTagPushAgreeYn"].asString == "Y"

                        // All four sub-toggles count, including the one whose row is hidden for
                        // this member type. Example: flags N, Y, N, N give [false, true, false,
                        // false], so any() is true and the parent is selected. This code only ever
                        // selects the parent and never clears it.
                        if(listOf(binding?.buttonPushFragmentBestContent?.isSelected, binding?.buttonPushFragmentReplyMyContent?.isSelected, binding?.buttonPushFragmentMyCarContent?.isSelected, binding?.buttonPushFragmentDealerContent?.isSelected).any{it -> it == true}){
                            binding?.buttonPushFragmentCommunity?.isSelected = true
                        }
                    }
                
                },{ error ->
                    showConnError()
                })
    }

    /**
     * Each branch compares a binding view's id with the clicked id. When binding is null every
     * comparison is false, and the click falls through to the empty else.
     */
    private fun handleClick(v: View) {
        when {
            binding?.buttonPushFragmentNotiService?.id == v.id -> {
                // Switching the master toggle off cascades: the session flag, the master request,
                // new-car, chatting (unless it is "X"), and then, through showDisagreeAll, the
                // community parent and its sub-toggles.
                if (this.binding?.buttonPushFragmentNotiService?.isSelected == true) {
                    this.pushInfo?.pushServiceYN = "N"
                    this.binding?.buttonPushFragmentNotiService?.isSelected = false
                    this.setPushAgree("N")
                    this.binding?.buttonPushFragmentNewCarService?.isSelected = false
                    this.setCarRegiPushAgree("N")
                    // Chatting is left alone when the session marks it "X", which matches its row
                    // being hidden in loadPushSettings.
                    if (this.pushInfo?.pushChattingYn != "X") {
                        this.binding?.buttonPushFragmentChatting?.isSelected = false
                        this.setChattingPushAgree("N")
                    }
                    showDisagreeAll()
                } else {
                    // Switching the master toggle on runs the same cascade with "Y", ending in
                    // showAgreeAll.
                    this.pushInfo?.pushServiceYN = "Y"
                    this.binding?.buttonPushFragmentNotiService?.isSelected = true
                    this.setPushAgree("Y")
                    this.binding?.buttonPushFragmentNewCarService?.isSelected = true
                    this.setCarRegiPushAgree("Y")
                    if (this.pushInfo?.pushChattingYn != "X") {
                        this.binding?.buttonPushFragmentChatting?.isSelected = true
                        this.setChattingPushAgree("Y")
                    }
                    showAgreeAll()
                }
            }
            // New-car can always be switched off, but it can be switched on only while the master
            // toggle is selected. Otherwise the tap does nothing.
            v.id == binding?.buttonPushFragmentNewCarService?.id -> {
                if (this.binding?.buttonPushFragmentNewCarService?.isSelected == true) {
                    this.binding?.buttonPushFragmentNewCarService?.isSelected = false
                    this.setCarRegiPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentNotiService?.isSelected == true) {
                        this.binding?.buttonPushFragmentNewCarService?.isSelected = true
                        this.setCarRegiPushAgree("Y")
                    }
                }
            }
            // The text label next to the new-car toggle opens the car registration page instead of
            // changing consent.
            v.id == binding?.textviewPushFragmentNewCarService?.id -> {
                this.openWebPage(AppConfig.sUrlCarRegi)
            }
            v.id == binding?.imageButtonBack?.id -> {
                this.goBack()
            }
            // Nothing here touches isSelected, because setChattingPushAgree updates both the
            // session flag and the button. As with new-car, turning it on requires the master
            // toggle.
            v.id == binding?.buttonPushFragmentChatting?.id -> {
                if (this.binding?.buttonPushFragmentChatting?.isSelected == true) {
                    this.setChattingPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentNotiService?.isSelected == true) {
                        this.setChattingPushAgree("Y")
                    }
                }
            }
            // Each community sub-toggle below follows one rule: switching it off is always
            // allowed, and switching it on needs the community parent selected.
            v.id == binding?.buttonPushFragmentBestContent?.id -> {
                if (this.binding?.buttonPushFragmentBestContent?.isSelected == true) {
                    this.binding?.buttonPushFragmentBestContent?.isSelected = false
                    this.setBestPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentCommunity?.isSelected == true) {
                        this.binding?.buttonPushFragmentBestContent?.isSelected = true
                        this.setBestPushAgree("Y")
                    }
                }
            }
            v.id == binding?.buttonPushFragmentMyCarContent?.id -> {
                if (this.binding?.buttonPushFragmentMyCarContent?.isSelected == true) {
                    this.binding?.buttonPushFragmentMyCarContent?.isSelected = false
                    this.setMyCarPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentCommunity?.isSelected == true) {
                        this.binding?.buttonPushFragmentMyCarContent?.isSelected = true
                        this.setMyCarPushAgree("Y")
                    }
                }
            }
            v.id == binding?.buttonPushFragmentReplyMyContent?.id -> {
                if (this.binding?.buttonPushFragmentReplyMyContent?.isSelected == true) {
                    this.binding?.buttonPushFragmentReplyMyContent?.isSelected = false
                    this.setCommentPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentCommunity?.isSelected == true) {
                        this.binding?.buttonPushFragmentReplyMyContent?.isSelected = true
                        this.setCommentPushAgree("Y")
                    }
                }
            }
            v.id == binding?.buttonPushFragmentDealerContent?.id -> {
                if (this.binding?.buttonPushFragmentDealerContent?.isSelected == true) {
                    this.binding?.buttonPushFragmentDealerContent?.isSelected = false
                    this.setCarTagPushAgree("N")
                } else {
                    if (this.binding?.buttonPushFragmentCommunity?.isSelected == true) {
                        this.binding?.buttonPushFragmentDealerContent?.isSelected = true
                        this.setCarTagPushAgree("Y")
                    }
                }
            }
            // Switching the parent off goes through showDisagreeAll, which also sends "N" for
            // every visible sub-toggle. Switching it on needs the master toggle and sends "Y" for
            // them through showAgreeAll.
            v.id == binding?.buttonPushFragmentCommunity?.id -> {
                if(this.binding?.buttonPushFragmentCommunity?.isSelected == true){
                    this.binding?.buttonPushFragmentCommunity?.isSelected = false
                    showDisagreeAll()
                } else {
                    if (this.binding?.buttonPushFragmentNotiService?.isSelected == true) {
                        this.binding?.buttonPushFragmentCommunity?.isSelected = true
                        showAgreeAll()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Fire-and-forget: the success branch does nothing, so the button keeps whatever the caller
     * set before the request. Only a failure shows a dialog.
     */
    private fun setMyCarPushAgree(bestMyCarPushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        // The my-car, best, car-tag and comment requests all build their parameters with
        // setCommunityPushAgreeYn. Which flag changes is decided only by the API method that is
        // called.
        disposable = api.setBestMyCarPushAgreeYn(ParamBuilder.setCommunityPushAgreeYn(requireActivity(), bestMyCarPushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode
                    if (errorCode == "0") {

                    }
                },{ error ->
                    showConnError()
                })
    }

    /**
     * Sends the best-content flag, with the same behaviour on success and failure as the my-car
     * request.
     */
    private fun setBestPushAgree(bestPushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        disposable = api.setBestPushAgreeYn(ParamBuilder.setCommunityPushAgreeYn(requireActivity(), bestPushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode
                    if (errorCode == "0") {

                    }
                },{ error ->
                    showConnError()
                })
    }

    /**
     * Unlike the community requests, this one builds its parameters with setCarRegiPushAgreeYn.
     */
    private fun setCarRegiPushAgree(carRegistPushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        disposable = api.setCarRegiPushAgreeYn(ParamBuilder.setCarRegiPushAgreeYn(requireActivity(), carRegistPushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode
                    if (errorCode == "0") {

                    }
                },{ error ->
                    showConnError()
                })
    }

    /**
     * Sends the car-tag flag behind the dealer toggle.
     */
    private fun setCarTagPushAgree(carTagPushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        disposable = api.setCarTagPushAgreeYn(ParamBuilder.setCommunityPushAgreeYn(requireActivity(), carTagPushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode
                    if (errorCode == "0") {

                    }
                },{ error ->
                    showConnError()
                })
    }

    // Chatting agreement is kept locally only, no server call
    private fun setChattingPushAgree(chattingPushAgreeYn: String) {
        // Any value other than "Y" stores "N". Both the session flag and the button change
        // together, so the two stay in step.
        if (chattingPushAgreeYn != "Y") {
            this.pushInfo?.pushChattingYn = "N"
            binding?.buttonPushFragmentChatting?.isSelected = false
        } else {
            this.pushInfo?.pushChattingYn = "Y"
            binding?.buttonPushFragmentChatting?.isSelected = true
        }
    }

    /**
     * Sends the flag behind the reply-to-my-content toggle.
     */
    private fun setCommentPushAgree(communityCommentPushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        disposable = api.setCommentPushAgreeYn(ParamBuilder.setCommunityPushAgreeYn(requireActivity(), communityCommentPushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode

                    if (errorCode == "0") {
                    }
                },{ error ->
                    showConnError()
                })
    }

    /**
     * Sends the master consent flag. handleClick writes pushServiceYN to the session before
     * calling this, so the session already holds the new value even if the request fails.
     */
    private fun setPushAgree(pushAgreeYn: String) {
        val api = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity()).create(RxApiService::class.java)
        disposable = api.setPushAgreeYn(ParamBuilder.setPushAgreeYn(requireActivity(), pushAgreeYn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result: ResultDTO ->
                    val errorCode = result.errorCode

                    if (errorCode == "0") {
                    }
                },{ error ->
                    showConnError()
                })
    }

    /** The connection-error message a failed request shows, while the screen is still there. */
    private fun showConnError() {
        // A response can arrive after the fragment is detached. Without this return, getString
        // would throw.
        if (!isAdded) return
        // The dialog is tied to the activity field and passes the app name as its title and a
        // fixed label for its button.
        CommonUtils2.showMessageDialog(getString(StringRes.conn_error), getString(StringRes.app_name), activity, "확인")
    }

    /**
     * Closes the whole host activity with RESULT_OK rather than popping just this fragment. The
     * result code does not depend on whether any consent changed.
     */
    fun goBack() {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
