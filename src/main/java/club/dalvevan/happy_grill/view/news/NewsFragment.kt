/*
 * Hosts the Compose news list with its own GeneralViewModel. onCreate sends errors to the handler
 * and loads the news. If the arguments hold a numeric "event_id", it also loads that item's
 * details and removes the key. The screen shows the details when present; otherwise it shows the
 * news state as an error view or a column of cards whose taps open details.
 */
package club.dalvevan.happy_grill.view.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.ui.screens.NewsDetailsScreen
import club.dalvevan.happy_grill.ui.screens.general.LoadingErrorView
import club.dalvevan.happy_grill.ui.screens.general.NewsCardView
import club.dalvevan.happy_grill.ui.theme.EateryTheme
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.PhoneManager
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.GeneralViewModel
import club.dalvevan.happy_grill.viewmodel.RequestResult
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject

/** All news (the profile's news row); an "event_id" argument (news push) opens that item. */
class NewsFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var phoneManager: PhoneManager

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var generalViewModel: GeneralViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so its news and details are not shared with MainFragment's view
        // model.
        generalViewModel = ViewModelProvider(this, viewModelFactory)[GeneralViewModel::class.java]
        // The fragment, not its view, is the owner, so errors are handled even while no view
        // exists.
        generalViewModel.errorEvent.observe(this) { event ->
            event.contentIfNotHandled?.let(errorHandler::handleServerError)
        }
        generalViewModel.loadNews()
        arguments?.getString("event_id")?.toIntOrNull()?.let { generalViewModel.getNewsDetails(it) }
        // Removed so that a recreated fragment, which keeps its arguments, does not reopen the
        // item.
        arguments?.remove("event_id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                EateryTheme {
                    val newsDetails = generalViewModel.newsDetails.observeAsState()
                    val news = generalViewModel.news.observeAsState()
                    // The details replace the list; back and the screen's close action both call
                    // hideNewsDetails.
                    newsDetails.value?.let { item ->
                        BackHandler { generalViewModel.hideNewsDetails() }
                        NewsDetailsScreen(item, null, phoneManager) { generalViewModel.hideNewsDetails() }
                        return@EateryTheme
                    }
                    when (val result = news.value) {
                        is RequestResult.Error -> LoadingErrorView()
                        is RequestResult.Success -> LazyColumn(
                            Modifier.fillMaxSize().background(colorResource(R.color.background)),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Each card asks for its item's details by id; once they arrive, the
                            // branch above replaces the list.
                            items(result.data) { item ->
                                NewsCardView(item) { generalViewModel.getNewsDetails(item.id) }
                            }
                        }
                        // Nothing is drawn while no result is set.
                        null -> {}
                    }
                }
            }
        }
}
