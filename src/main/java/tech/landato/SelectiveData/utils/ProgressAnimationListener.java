package tech.landato.SelectiveData.utils;

/**
 * Callback interface for listening to progress animation updates
 */

public interface ProgressAnimationListener {
    /**
     * Receives each new animated value; onAnimationEnd marks completion.
     */
    void onValueChanged(float value);
    void onAnimationEnd();
}
