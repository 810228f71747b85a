package app.presentation.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel: ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Subscriptions collected in disposables are ended when the ViewModel is cleared.
     */
    override fun onCleared() {
        if(n.a.a_2.b() > 0) {
            n.a.a_2.d.b(null, "vm cleared")
        }
        disposables.e()
    }
}
