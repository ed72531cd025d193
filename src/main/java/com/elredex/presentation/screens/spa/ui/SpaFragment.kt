/*
 * Hosts a web app in a WebView and connects it to the native screen through an MVI view model.
 * Taps, page events, JavaScript bridge calls and download results all become SpaAction values
 * passed to obtainAction. The view model answers with SpaNews for one-off effects and SpaState for
 * the rendered UI. The OpenUrl news replaces the cookies, records the host that
 * shouldOverrideUrlLoading keeps navigation on, then loads the page. File uploads go through a
 * picker whose result answers the WebView's pending callback, and blob downloads are turned into
 * base64 data URLs by injected JavaScript and written to Downloads.
 */
package com.elredex.presentation.screens.spa.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.elredex.databinding.FragmentSpaBinding
import com.elredex.presentation.base.BaseFragment
import com.elredex.presentation.screens.spa.mvi.SpaAction
import com.elredex.presentation.screens.spa.mvi.SpaNews
import com.elredex.presentation.screens.spa.mvi.SpaState
import com.elredex.presentation.screens.spa.ui.client.SpaWebChromeClient
import com.elredex.presentation.screens.spa.ui.client.SpaWebChromeClientContract
import com.elredex.presentation.screens.spa.ui.javascript.SpaJavaScriptContract
import com.elredex.presentation.screens.spa.ui.javascript.SpaJavaScriptInterface
import com.elredex.presentation.screens.spa.ui.model.SpaCookieModel
import com.elredex.presentation.screens.spa.ui.model.SpaDeviceModel
import com.livechatinc.inappchat.ChatWindowActivity
import app.network.response.ApiResponseMapper
import app.ui.copyToClipboard
import app.ui.isTablet
import extensions.openPlayMarket
import app.ui.showErrorSnackbar
import app.ui.showSnackbar
import app.ui.showSuccessSnackbar
import fadhil.hakim.trading.R
import app.ui.listener.OnSingleClickListener
import livechat.LiveChatBundleBuilder
import org.json.JSONArray
import org.koin.androidx.viewmodel.ext.android.viewModel
import picker.FilePickerBuilder
import picker.ViewCallback
import provider.PickerType
import timber.log.Timber
import app.navigation.navigate
import app.extensions.navigateBack
import app.config.remoteConfig
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * The screen's binding is inflated by the base class; this class only wires the WebView and
 * implements renderState and renderNews.
 */
class SpaFragment :
    BaseFragment<SpaViewModel, FragmentSpaBinding, SpaState, SpaNews>(FragmentSpaBinding::inflate) {
    override val viewModel: SpaViewModel by viewModel()
    private val args: SpaFragmentArgs by navArgs()

    /**
     * Callback the WebView handed over for the current file-chooser request; onReceiveFileValue
     * answers it, and it is not cleared afterwards.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Stays null until initLauncher runs, and until then the launch in onShowFileChose does
     * nothing.
     */
    private var getUserPhotoLauncher: ActivityResultLauncher<Intent>? = null
    // The host of the page the app loaded: the WebView stays on its pages, the only ones meant to
    // reach the native bridge.
    private var spaHost: String? = null


    /**
     * Turns a data URL into a file: for "data:application/pdf;base64,..." the text between "data:"
     * and ";base64," gives mimeType "application/pdf". The name is the locale-formatted current
     * date and time with its first ", " turned into "_", the remaining spaces into "_" and the
     * colons into "-", followed by "_." and the extension MimeTypeMap knows for the type ("pdf"
     * here). If MimeTypeMap has no extension, the string "null" is appended instead.
     */
    private fun downloadFile(base64Url: String) {
        val mimeType = base64Url.substring(base64Url.indexOf("data:") + 5, base64Url.indexOf(";base64,"))
        val date = DateFormat.getDateTimeInstance().format(Date())
        val name = date.replaceFirst(", ".toRegex(), "_")
            .replace(" ".toRegex(), "_").replace(":".toRegex(), "-") + "_." + MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
        // Regex.escape makes characters such as "+" in "image/svg+xml" match literally, and the
        // "^" anchor strips only the leading prefix, leaving the bare base64 payload.
        val dataStr = "^data:${Regex.escape(mimeType)};base64,"
        val dataSecondPart = base64Url.replaceFirst(dataStr.toRegex(), "")

        val bytes = Base64.decode(dataSecondPart, Base64.DEFAULT)


        saveFile(mimeType, name, bytes)
    }

    /**
     * A blob URL belongs to the document that created it and is only readable from inside that
     * page. So, for blob URLs, this builds a javascript: URL that runs in the page: it fetches the
     * blob with XHR, reads it as a data URL with FileReader, and hands the result to
     * AndroidNative.convertBase64ToFileAndStoreIt, which ends in downloadFile. Any other URL is
     * returned unchanged, and the WebView simply loads it.
     */
    private fun getCorrectUrlForDownloading(url: String, mimeType: String): String {
        return if (url.startsWith("blob")) {
            "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '${url}', true);" +
                    "xhr.setRequestHeader('Content-type','$mimeType;charset=UTF-8');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobFile = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobFile);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            AndroidNative.convertBase64ToFileAndStoreIt(base64data);" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();"
        } else {
            url
        }
    }

    /**
     * Every bridge method except the file one only forwards to the view model as an action.
     * convertBase64ToFileAndStoreIt instead decodes and writes the file right here.
     */
    private fun getSpaJavaScriptInterface() = SpaJavaScriptInterface(object : SpaJavaScriptContract {
        override fun copyToClipboard(content: String?) {
            viewModel.obtainAction(SpaAction.CopyToClipboardFromSpa(content))
        }

        override fun navigateTo(value: String) {
            viewModel.obtainAction(SpaAction.ReceiveNavigateTo(value))
        }

        override fun onSuccessAction(action: String) {
            viewModel.obtainAction(SpaAction.ReceiveSuccessActionFromSpa(action))
        }

        override fun onCloseSpa(message: String) {
            viewModel.obtainAction(SpaAction.ReceiveCloseSpa(message))
        }

        override fun onAnalyticsEventReceived(json: String) {
            viewModel.obtainAction(SpaAction.ReceiveAnalyticsEvent(json))
        }

        override fun changeTitle(title: String?) {
            viewModel.obtainAction(SpaAction.ChangeTitleFromSpa(title))
        }

        override fun onPageLoaded(pageName: String) {
            viewModel.obtainAction(SpaAction.OnPageLoaded(pageName))
        }

        override fun onPageRendered(pageName: String) {
            // pageName is dropped, because OnPageRendered carries no data.
            viewModel.obtainAction(SpaAction.OnPageRendered)
        }

        override fun changeLanguage(language: String?) {
            viewModel.obtainAction(SpaAction.ChangeLanguageFromSpa(language))
        }

        override fun logout() {
            viewModel.obtainAction(SpaAction.LogoutFromSpa)
        }

        override fun userHasBeenBlocked() {
            viewModel.obtainAction(SpaAction.OnUserBlocked)
        }

        override fun convertBase64ToFileAndStoreIt(base64Data: String) {
            downloadFile(base64Data)
        }
    })

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun setupUi() {
        binding?.apply {
            // Reports every finished page load to the view model as OnWebViewUrlLoaded.
            wvContent.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    viewModel.obtainAction(SpaAction.OnWebViewUrlLoaded)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url = request?.url

                    if (url != null) {
                        // Other hosts than the app's page, and hosts listed in remote config, are
                        // not opened inside the WebView, so no other site reaches the native bridge
                        val jsonString = remoteConfig().getString("forExternalOpens")

                        val blackListedUrlList = mutableListOf<String>()
                        if (!jsonString.isBlank()) {
                            val jsonArray = JSONArray(jsonString)
                            for (i in 0 until jsonArray.length()) {
                                val field = jsonArray.getString(i)
                                blackListedUrlList.add(field)
                            }
                        }

                        // Example: with spaHost "app.example.com", a link to "app.example.com/x"
                        // stays in the WebView unless that host is listed, while
                        // "other.example.com" is diverted. URLs without a host pass the first
                        // test. While spaHost is still null, before OpenUrl arrives, every URL
                        // with a host is diverted.
                        val error = (url.host != null && url.host != spaHost) ||
                            blackListedUrlList.firstOrNull { item -> url.host == item } != null

                        if (error) {
                            viewModel.obtainAction(SpaAction.OnOpenBlackListedUrl(url))
                            // Returning true stops the WebView from loading the URL; the view
                            // model decides what to do with it instead.
                            return true
                        }
                    }

                    // Lets the WebView load the URL itself.
                    return super.shouldOverrideUrlLoading(view, request)

                }
            }
            // File-chooser requests from the page are routed to onShowFileChose, which keeps the
            // callback until the picker answers.
            wvContent.webChromeClient = SpaWebChromeClient (
                object : SpaWebChromeClientContract {
                    override fun onShowFileChoose(callback: ValueCallback<Array<Uri>>?) {
                        onShowFileChose(callback)
                    }
                }
            )

            wvContent.removeJavascriptInterface("AndroidNative")
            // The page reaches this object as AndroidNative, the same name the injected download
            // script calls, so both must change together.
            wvContent.addJavascriptInterface(getSpaJavaScriptInterface(), "AndroidNative")

            wvContent.settings.apply {

                // The suffix is appended after onViewCreated has already read userAgentString for
                // SpaDeviceModel, so that model gets the agent without the suffix.
                userAgentString = userAgentString + " " + ApiResponseMapper.userAgentSuffix()

                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = false
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                domStorageEnabled = true
            }
            // Blob downloads become the injected script built above; other download URLs are
            // loaded into the WebView as they are.
            wvContent.setDownloadListener { url, _, _, mimeType, _ -> wvContent.loadUrl(getCorrectUrlForDownloading(url, mimeType)) }

            ivClose.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(SpaAction.OnClosePressed)
                }
            })

            ivChat.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(SpaAction.OnChatClicked)
                }
            })

            tvUpdateBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    viewModel.obtainAction(SpaAction.OnUpdateButtonClicked)
                }
            })
        }
    }


    /**
     * Swaps the web content for the update-browser panel: the title, chat button and WebView are
     * hidden, and the close icon becomes a back arrow. Nothing in this class reverses this, so the
     * panel stays for the life of the view.
     */
    private fun showUpdateBrowserUi(header: String, description: String, button: String) {
        binding?.apply {
            tvTitle.visibility = View.GONE
            ivChat.visibility = View.GONE
            wvContent.visibility = View.GONE

            ivClose.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_arrow_back
                )
            )
            tvUpdateHeader.text = header
            tvUpdateDescription.text = description
            tvUpdateBtn.text = button
            clUpdateBrowser.visibility = View.VISIBLE
        }
    }

    /**
     * Registered once per fragment instance, so that back presses reach the view model as
     * OnBackPressed instead of popping the screen directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().let {
            it.onBackPressedDispatcher.addCallback(
                it, handleBackPressedCallback(it, this) { viewModel.obtainAction(SpaAction.OnBackPressed) }
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bind(viewLifecycleOwner.lifecycleScope, this)
        // bind runs first so the view model can emit for this view before OnScreenOpened is sent.
        // The device model reads the user agent before setupUi adds its suffix.
        viewModel.obtainAction(
            SpaAction.OnScreenOpened(
                spaArguments = args.spaArguments, spaDeviceModel = SpaDeviceModel(
                    deviceUserAgent = binding?.wvContent?.settings?.userAgentString ?: "",
                    hasWiFi = (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.let {
                        // From Android M on, Wi-Fi means the active network has the Wi-Fi
                        // transport. Older versions check the legacy NetworkInfo type and
                        // connection state. No service or no active network gives false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            it.activeNetwork?.let { net ->
                                it.getNetworkCapabilities(net)?.hasTransport(
                                    NetworkCapabilities.TRANSPORT_WIFI
                                )
                            } ?: false
                        } else {
                            it.activeNetworkInfo?.let { net ->
                                net.isConnected && net.type == ConnectivityManager.TYPE_WIFI
                            } ?: false
                        }
                    } ?: false,
                    screenIsTablet =  requireActivity().isTablet()
                )
            )
        )

        setupUi()
        initLauncher()
    }

    private fun initLauncher() {
        // OK with a Uri hands the file to the page, and OK without data, cancel or 64 answer with
        // no file. Any other result code leaves the WebView callback unanswered.
        getUserPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val uri = result.data?.data
                    if (uri != null) onReceiveFileValue(uri)
                    else onReceiveFileValue()
                }
                Activity.RESULT_CANCELED -> onReceiveFileValue()
                // result code the picker reports on failure
                64 -> onReceiveFileValue()
            }
        }
    }

    /**
     * A Uri is passed as a one-element array; otherwise an empty array tells the page that no file
     * was chosen. A WebView callback answered a second time throws IllegalStateException, which is
     * logged here instead of crashing.
     */
    private fun onReceiveFileValue(uri: Uri? = null) {
        try {
            when {
                uri != null && fileChooserCallback != null -> fileChooserCallback!!.onReceiveValue(arrayOf(uri))
                else -> fileChooserCallback?.onReceiveValue(emptyArray())
            }
        } catch (ex: IllegalStateException) {
            Timber.e(ex)
        }
    }

    /**
     * The flag lets onDismiss suppress the later onCancel answer: once onDismiss has run,
     * cancelling no longer sends the empty result. The picker's Intent is started through the
     * launcher, so the chosen file comes back via initLauncher. Only images and PDFs are offered.
     */
    private fun onShowFileChose(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
        var needCancelCallback = true
        FilePickerBuilder(fragment = this).apply {
            type = PickerType.BOTH

            connectTimeout = 10000
            readTimeout = 10000

            mimeTypes = arrayOf("image/*", "application/pdf")

            this.onDismiss = { needCancelCallback = false }

            this.onCancel =
                ViewCallback { if (needCancelCallback) onReceiveFileValue() }

        }.start {
            getUserPhotoLauncher?.launch(it)
        }
    }

    /**
     * From Android Q on, the file is inserted through MediaStore under Downloads; before that it
     * is written straight into the public Downloads directory. Each path reports exactly one
     * success or failure action.
     */
    private fun saveFile(mimeType: String, fileName: String, bytes: ByteArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var uri: Uri? = null
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
            }

            runCatching {
                val contentResolver = requireContext().contentResolver

                // A null Uri from insert falls through to the elvis branch and reports failure.
                uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                uri?.let { nonNullUri ->
                    runCatching {
                        contentResolver.openOutputStream(nonNullUri).use {
                            when (it) {
                                null -> viewModel.obtainAction(SpaAction.OnFailDownloadingFile)
                                else -> {
                                    it.write(bytes)
                                    it.flush()
                                    it.close()
                                    viewModel.obtainAction(SpaAction.OnSuccessDownloadingFile)
                                }
                            }

                        }
                    }.getOrThrow()
                } ?: viewModel.obtainAction(SpaAction.OnFailDownloadingFile)
            }.onFailure {
                uri?.let { requireContext().contentResolver.delete(it, null, null) }
                viewModel.obtainAction(SpaAction.OnFailDownloadingFile)
            }

        } else {

            runCatching {
                val file = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ).toString(), fileName
                )
                file.outputStream().use { fos ->
                    fos.write(bytes)
                    fos.flush()
                }
                viewModel.obtainAction(SpaAction.OnSuccessDownloadingFile)
            }.onFailure {
                viewModel.obtainAction(SpaAction.OnFailDownloadingFile)
            }


        }
    }

    /**
     * All existing cookies are wiped first, so only the cookies from the model remain, each set
     * for baseUrl. Third-party cookies are then allowed for this WebView.
     */
    private fun setCookies(cookies: SpaCookieModel) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.acceptCookie()
        cookies.cookiesList.forEach {
            cookieManager.setCookie(cookies.baseUrl, it)
        }
        cookieManager.setAcceptThirdPartyCookies(binding?.wvContent, true)
    }

    override fun renderNews(news: SpaNews) {
        when (news) {
            is SpaNews.OpenScreenWithPossibleError -> {
                showErrorSnackbar(this, news.errorMessage)
                news.navDirections?.let {
                    navigate(it)
                }
            }

            is SpaNews.OpenScreenWithPossibleSuccessMessage -> {
                showSuccessSnackbar(this, news.successMessage)
                news.navDirections?.let {
                    navigate(it)
                }
            }

            is SpaNews.OpenChatScreen -> {
                val i = Intent(requireContext(), ChatWindowActivity::class.java)

                val licenceNumber = news.licenceNumber
                val groupId = news.groupId
                val visitorEmail = news.visitorEmail
                val visitorName = news.visitorName
                val customParams = news.customParams

                // A null or empty licence throws IllegalStateException, so the chat activity is
                // never started without one.
                if (TextUtils.isEmpty(licenceNumber)) {
                    throw IllegalStateException("Licence Number cannot be null")
                }

                i.putExtras(LiveChatBundleBuilder(
                    licence = licenceNumber,
                    groupId = groupId,
                    name = visitorName,
                    email = visitorEmail,
                    params = customParams
                ).build())
                startActivity(i)
            }

            is SpaNews.ComeBack -> navigateBack()
            is SpaNews.ComeBackWithErrorMessage -> {
                showErrorSnackbar(this, news.message)
                navigateBack()
            }

            is SpaNews.ComeBackWithSuccessMessage -> {
                showSuccessSnackbar(this, news.message)
                navigateBack()
            }

            is SpaNews.ShowInfo -> showSnackbar(news.icon, this, news.text)
            is SpaNews.ShowErrorMessage -> showErrorSnackbar(this, news.message)
            is SpaNews.CopyToClipboard -> {
                requireActivity().copyToClipboard(news.content, news.label)
                showSuccessSnackbar(this, news.message)
            }

            is SpaNews.OpenUrl -> {
                setCookies(news.cookies)
                // The host is stored before loadUrl, so the navigation check already compares
                // against this page's host.
                spaHost = Uri.parse(news.url).host
                binding?.apply {
                    wvContent?.loadUrl(news.url)
                }
            }

            is SpaNews.OpenExternalBrowser -> startActivity(
                Intent(
                    Intent.ACTION_VIEW, news.uri
                )
            )

            is SpaNews.OpenPlayMarket -> {
                // Opens the store page for the package and leaves this screen.
                requireActivity().openPlayMarket(news.packageName)
                navigateBack()
            }

            is SpaNews.ShowSuccessDownloadingFileInfo ->{ showSuccessSnackbar(this, news.message)}
        }
    }

    /**
     * The title and progress overlay are refreshed on every state. The update panel is only ever
     * shown here, never hidden.
     */
    override fun renderState(state: SpaState) {
        binding?.apply {
            tvTitle.text = state.toolbarTitle
            setShowModalProgress(state.isLoading)

            if (state.needShowUpdateBrowser) {
                showUpdateBrowserUi(
                    state.updateBrowserHeader, state.updateBrowserDescription, state.updateBrowserButton
                )
            }


        }
    }
}
