/*
 * Shows the fragment's error state after a failed load, but only when the fragment is attached,
 * has a view, and the failed category is still the selected one.
 */
package com.belrivio.me.ui.test

import kotlinx.coroutines.CoroutineScope

internal class TestListFragmentShowLoadErrorClosure(
    private val fragment: TestListFragment,
    private val loadingCategory: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(fragment) {
        if (!isAdded || view == null) {
            return@with
        }
        if (loadingCategory == selectedCategoryIndex) {
            showErrorState()
        }
    }
}
