package ai.cybevio.app.ui

import androidx.navigation.PopUpToBuilder

// Also removes the shop destination itself from the back stack.
internal val ShopPopUpToInclusive: (PopUpToBuilder) -> Unit = { popUpInclusive ->
    popUpInclusive.inclusive = true
}
