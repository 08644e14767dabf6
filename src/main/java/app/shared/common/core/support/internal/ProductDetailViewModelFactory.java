/*
 * Lets the lifecycle library create the product detail view model with the repository passed in at
 * construction.
 */
package app.shared.common.core.support.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.lib.core.shared.common.support.RepositoryLock;

public class ProductDetailViewModelFactory implements ViewModelProvider.Factory {

    public final RepositoryLock repository;

    public ProductDetailViewModelFactory(RepositoryLock repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Each call builds a new model on that same repository, whatever class is requested.
        return (T) new ProductDetailViewModel(repository);
    }
}
