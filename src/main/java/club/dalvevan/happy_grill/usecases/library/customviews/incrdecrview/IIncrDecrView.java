package club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview;

/** A number the user steps down and up. */
public interface IIncrDecrView {
    void setCurrentNumber(int number);

    void setOnNumberChangedListener(OnNumberChangedListener listener);
}
