package app.anim;

/**
 * Interface for the EaseCurve implementations.
 */
public interface EaseCurve {

    float getInterpolation(float input);

}
