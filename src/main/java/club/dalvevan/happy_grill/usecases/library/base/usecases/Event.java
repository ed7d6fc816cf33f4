package club.dalvevan.happy_grill.usecases.library.base.usecases;

/**
 * Wraps a value that is to be handled once, e.g. a LiveData event: the first
 * {@link #getContentIfNotHandled()} returns it, later ones return null.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
