package app.lib.core.shared.common.support;

import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * The cart, kept in memory for the whole process. Each change publishes a new list, so a reader
 * of cartState never sees a list that is changed later.
 */
public class CartRepository {

    public static final CartRepository INSTANCE = new CartRepository();

    public final BehaviorSubject<List<CartTable>> cartState = BehaviorSubject.create((List<CartTable>) new ArrayList<CartTable>());

    public synchronized void add(CartTable item) {
        List<CartTable> items = new ArrayList<>(cartState.getValue());
        items.add(item);
        cartState.onNext(items);
    }

    // An entry that is not in the cart is added instead.
    public synchronized void replace(CartTable old, CartTable updated) {
        List<CartTable> items = new ArrayList<>(cartState.getValue());
        int index = items.indexOf(old);
        if (index >= 0) {
            items.set(index, updated);
        } else {
            items.add(updated);
        }
        cartState.onNext(items);
    }
}
