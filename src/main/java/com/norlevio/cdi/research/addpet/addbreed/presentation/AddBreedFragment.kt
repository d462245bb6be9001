/*
 * Breed picker screen: the fragment hosts a Compose view that shows the view model's breed list
 * under a search bar. Typing updates a local query and calls viewModel.filter, which emits a
 * narrower list through breedsStateFlow and triggers recomposition. Tapping a row marks it
 * selected, posts the Breed as a fragment result under REQUEST_KEY and BUNDLE_KEY, and pops the
 * back stack. The toolbar title is set according to which activity hosts the fragment.
 */
package com.norlevio.cdi.research.addpet.addbreed.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.StudiesActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.norlevio.cdi.research.core.model.Breed
import com.norlevio.cdi.research.core.ui.gray
import com.norlevio.cdi.research.core.ui.labelLightSecondary
import com.norlevio.cdi.research.core.ui.systemBlue
import com.norlevio.cdi.research.core.ui.systemGray01Light
import com.norlevio.cdi.research.core.ui.systemGray04Light
import com.norlevio.cdi.research.core.ui.systemGray06Light

@AndroidEntryPoint(Fragment::class)
class AddBreedFragment : Hilt_AddBreedFragment(R.layout.fragment_compose_view) {

    /**
     * A caller listens on REQUEST_KEY and reads the chosen Breed from the result bundle under
     * BUNDLE_KEY.
     */
    companion object {
        const val BUNDLE_KEY = "ADD_BREED_BUNDLE_KEY"
        const val REQUEST_KEY = "ADD_BREED_REQUEST_KEY"
    }

    private val viewModel: AddBreedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setToolbarTitle()
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        val binding = FragmentComposeViewBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is tied to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when it is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes the content whenever filter emits a new list.
                AddBreedContent(
                    viewModel.breedsStateFlow.collectAsState().value,
                    {
                        // The result is set before popping, so the previous fragment's listener
                        // receives the breed once it is started again.
                        setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to it))
                        parentFragmentManager.popBackStack()
                    },
                    viewModel::filter
                )
            }
        }
        return binding.root
    }

    private fun setToolbarTitle() {
        // The title is changed only for these two hosts; any other activity keeps its current
        // title.
        when (val activity = activity) {
            is StudiesActivity -> {
                activity.title.setText(R.string.add_breed)
            }
            is RegistrationActivity -> {
                activity.setTitle(R.string.add_breed)
            }
        }
    }
}

/**
 * Both query and selectedName are rememberSaveable, so they survive configuration changes.
 * Selection is tracked by name, so two breeds with the same name would both appear checked.
 */
@Composable
internal fun AddBreedContent(
    breeds: List<Breed>,
    onBreedClick: (breed: Breed) -> Unit,
    onValueChange: (value: String) -> Unit
) {
    var query by rememberSaveable { mutableStateOf("") }
    var selectedName by rememberSaveable { mutableStateOf("") }
    Scaffold(
        topBar = {
            SearchComponent(query) {
                // The query is kept here and also forwarded, because the view model never sends
                // the text back to the field.
                query = it
                onValueChange(it)
            }
        }
    ) {
        Breeds(breeds, selectedName) { breed ->
            selectedName = breed.name
            onBreedClick(breed)
        }
    }
}

@Composable
private fun SearchComponent(
    query: String,
    modifier: Modifier = Modifier,
    onValueChange: (value: String) -> Unit
) {
    Column {
        // This draws a rounded gray bar 36 dp tall inside 24 dp horizontal and 16 dp vertical
        // padding. The text field takes weight 1, so the icons keep their own width.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .height(SEARCH_HEIGHT.dp)
                .background(gray, RoundedCornerShape(10.dp)),
            verticalAlignment = CenterVertically
        ) {
            SearchIcon()
            SearchTextField(query, onValueChange)
            CloseIcon(query, onValueChange)
        }
        Divider(color = systemGray04Light)
    }
}

@Composable
private fun SearchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = null,
        modifier = Modifier.padding(8.dp),
        tint = systemGray01Light
    )
}

@Composable
private fun RowScope.SearchTextField(query: String, onValueChange: (value: String) -> Unit) {
    // The decorationBox draws the search hint under the input only while the query is empty.
    BasicTextField(
        value = query,
        onValueChange = onValueChange,
        modifier = Modifier
            .background(Transparent)
            .weight(1f),
        textStyle = TextStyle(color = labelLightSecondary),
        decorationBox = { innerTextField ->
            if (query.isEmpty()) Text(
                text = stringResource(id = R.string.search),
                color = labelLightSecondary
            )
            innerTextField()
        }
    )
}

@Composable
private fun CloseIcon(query: String, onValueChange: (value: String) -> Unit) {
    // The clear icon appears only when there is text. Tapping it sends "" through the same
    // callback, and filter("") restores the full list because every name contains "".
    if (query.isNotEmpty()) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(CLOSE_ICON_PADDING.dp)
                .clickable {
                    onValueChange("")
                },
            tint = Color.Black
        )
    }
}

@Composable
private fun Breeds(
    breeds: List<Breed>,
    selectedName: String,
    onBreedClick: (breed: Breed) -> Unit
) {
    // Each item, including the last, is followed by a divider.
    LazyColumn(content = {
        items(breeds) { breed ->
            BreedItem(breed, selectedName, onBreedClick)
            Divider(color = systemGray04Light)
        }
    })
}

@Composable
private fun BreedItem(
    breed: Breed,
    selectedName: String,
    onBreedClick: (breed: Breed) -> Unit
) {
    // This is a case-sensitive exact match on the name.
    val isSelected = selectedName == breed.name
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) systemGray06Light else Transparent)
            .clickable { onBreedClick(breed) },
        verticalAlignment = CenterVertically
    ) {
        Text(breed.name, modifier = Modifier
            .weight(1f)
            .padding(24.dp))
        CheckmarkIcon(isSelected)
    }
}

@Composable
private fun CheckmarkIcon(isSelected: Boolean) {
    // An unselected row reserves no trailing space, so its name gets the full width.
    if (isSelected) {
        Icon(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 32.dp),
            tint = systemBlue
        )
    }
}

/**
 * Both values are used as dp.
 */
private const val CLOSE_ICON_PADDING = 3
private const val SEARCH_HEIGHT = 36
