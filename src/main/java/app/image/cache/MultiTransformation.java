/*
 * Chains several transformations so they act as one: each step's output feeds the next step, and
 * the cache key is built by letting every step update the same digest in turn. Intermediate
 * resources are recycled once the following step has produced something different, while the
 * caller's original input is never recycled here. Equality and hashing delegate to the stored
 * collection, so for the varargs form two chains match only if they hold equal transformations in
 * the same order.
 */
package app.image.cache;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import com.bumptech.glide.load.engine.Resource;

public class MultiTransformation implements Transformation {

    /**
     * Raw collection set by both constructors; the varargs form wraps the caller's array with
     * Arrays.asList, so later writes to that array show through, and the Collection form keeps the
     * caller's collection as given.
     */
    private final Collection transformations;

    @SafeVarargs
    public MultiTransformation(Transformation... transformations) {
        // An empty chain is rejected up front, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(Collection<? extends Transformation> transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformations;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: every step appends to the same digest, so reordering the steps yields a
        // different key.
        for (Transformation transformation : (Collection<Transformation>) transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {

        Resource previous = resource;
        for (Transformation transformation : (Collection<Transformation>) transformations) {
            // Every step gets the same target size and the previous step's result, starting with
            // the original input.
            Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
            // Intermediate results that are neither the input nor the new result are no longer needed
            if (previous != null
                    && !previous.equals(resource)
                    && !previous.equals(transformed)) {

                previous.recycle();
            }
            previous = transformed;
        }
        // Example: steps A then B on input R return B(A(R)), and A(R) is recycled after B runs if
        // it differs from both R and B(A(R)).
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation) o;
            // A list-backed chain equals another only when their steps are equal pairwise in the
            // same order.
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
