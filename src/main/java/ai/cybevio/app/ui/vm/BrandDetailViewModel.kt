/*
 * Loads one brand's details by id, with an optional locale, through LoadingViewModel's launchLoad.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.BrandDetailDto
import ai.cybevio.app.data.repo.FeaturedBrandRepo

class BrandDetailViewModel : LoadingViewModel<BrandDetailDto>() {

    fun load(id: String, locale: String? = null) {
        launchLoad { FeaturedBrandRepo.get(id, locale) }
    }
}
