package ai.cybevio.app.ui

import androidx.compose.runtime.Composable

// Shared composable lambda that renders the app's root content.
internal val cybeVioAppContentLambda: @Composable () -> Unit = {
    CybeVioAppContent()
}
