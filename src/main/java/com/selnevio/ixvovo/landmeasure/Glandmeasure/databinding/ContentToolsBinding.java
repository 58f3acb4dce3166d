/*
 * Gives typed access to the views of the content_tools layout. inflate loads that layout, bind
 * looks up 35 child views by resource ID and casts each one to a fixed widget type, and the
 * private constructor stores them with the root in final fields. The one-argument inflate calls
 * the three-argument one, which calls bind, so every instance passes bind's checks. The lookups
 * run in a fixed order and stop at the first miss, which ends in a NullPointerException naming
 * that ID. Once built, an instance holds no other state and always points at the same views,
 * though the views themselves can still change.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding so a host can work through getRoot alone. Every other reference is a
 * public final field that callers read directly, with no getters or setters.
 */
public final class ContentToolsBinding implements ViewBinding {
    /**
     * The outermost view of the bound tree, and the only reference not found by ID. bind casts the
     * view it was handed, so the layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is found by ID in bind and is non-null in any instance. The
     * constructor is reached only after all 35 lookups return a view, so callers need no null
     * checks on these fields.
     */
    @NonNull
    public final LinearLayout areaSelectRL;

    @NonNull
    public final TextView areaSizeTV;

    /**
     * One of five FloatingActionButton references, along with landTypeFAB, methodLandFAB, toolsFAB
     * and viewMarkerFAB. The element with each of these IDs must be that class or a subclass, or
     * the cast in bind fails.
     */
    @NonNull
    public final FloatingActionButton calculatorFAB;

    @NonNull
    public final LinearLayout copyLL;

    /**
     * degreeDraft1TV and degreeDraft2TV share the TextView type, as do the two distanceDraft
     * fields. The constructor takes them by position, so swapping two same-typed arguments still
     * compiles and silently cross-wires the fields.
     */
    @NonNull
    public final TextView degreeDraft1TV;

    @NonNull
    public final TextView degreeDraft2TV;

    @NonNull
    public final LinearLayout deleteLL;

    @NonNull
    public final TextView distanceDraft1TV;

    @NonNull
    public final TextView distanceDraft2TV;

    @NonNull
    public final TextView distanceTV;

    @NonNull
    public final LinearLayout editDistanceLL;

    @NonNull
    public final LinearLayout editLL;

    @NonNull
    public final TextView headingTV;

    /**
     * One of two ImageView references, along with targetIV. Any ImageView subclass that carries
     * this ID in the layout also passes the cast.
     */
    @NonNull
    public final ImageView imageCompassIV;

    @NonNull
    public final FloatingActionButton landTypeFAB;

    @NonNull
    public final TextView latTV;

    @NonNull
    public final LinearLayout layoutAreaCalLL;

    @NonNull
    public final LinearLayout layoutAreaSizeLL;

    /**
     * The only CardView reference, taken from the androidx cardview library rather than the
     * platform widgets. The element with this ID must be that class or a subclass.
     */
    @NonNull
    public final CardView layoutDetailCV;

    @NonNull
    public final LinearLayout layoutDistanceLL;

    /**
     * One of three RelativeLayout references, along with viewDegreeDraft1RL and
     * viewDegreeDraft2RL.
     */
    @NonNull
    public final RelativeLayout layoutLandMeasureRL;

    @NonNull
    public final LinearLayout layoutLengthCalLL;

    /**
     * Held as a LinearLayout, like areaSelectRL. bind casts the found view to exactly this type,
     * so changing the element to a RelativeLayout in the layout would throw ClassCastException
     * even though the ID still matches.
     */
    @NonNull
    public final LinearLayout lengthSelectRL;

    @NonNull
    public final TextView lengthTV;

    @NonNull
    public final TextView lngTV;

    @NonNull
    public final FloatingActionButton methodLandFAB;

    @NonNull
    public final LinearLayout professionalLL;

    @NonNull
    public final ImageView targetIV;

    @NonNull
    public final FloatingActionButton toolsFAB;

    @NonNull
    public final LinearLayout toolsLelfLL;

    @NonNull
    public final RelativeLayout viewDegreeDraft1RL;

    @NonNull
    public final RelativeLayout viewDegreeDraft2RL;

    /**
     * viewDistanceDraft1LL and viewDistanceDraft2LL are LinearLayouts, while the matching
     * viewDegreeDraft fields are RelativeLayouts. Each cast in bind uses the type declared here,
     * so the layout's element types must keep the same split.
     */
    @NonNull
    public final LinearLayout viewDistanceDraft1LL;

    @NonNull
    public final LinearLayout viewDistanceDraft2LL;

    @NonNull
    public final FloatingActionButton viewMarkerFAB;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The body just stores the 36 references and does no checks of its own.
     */
    private ContentToolsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaSelectRL,
            @NonNull TextView areaSizeTV, @NonNull FloatingActionButton calculatorFAB,
            @NonNull LinearLayout copyLL, @NonNull TextView degreeDraft1TV,
            @NonNull TextView degreeDraft2TV, @NonNull LinearLayout deleteLL,
            @NonNull TextView distanceDraft1TV, @NonNull TextView distanceDraft2TV,
            @NonNull TextView distanceTV, @NonNull LinearLayout editDistanceLL,
            @NonNull LinearLayout editLL, @NonNull TextView headingTV, @NonNull ImageView imageCompassIV,
            @NonNull FloatingActionButton landTypeFAB, @NonNull TextView latTV,
            @NonNull LinearLayout layoutAreaCalLL, @NonNull LinearLayout layoutAreaSizeLL,
            @NonNull CardView layoutDetailCV, @NonNull LinearLayout layoutDistanceLL,
            @NonNull RelativeLayout layoutLandMeasureRL, @NonNull LinearLayout layoutLengthCalLL,
            @NonNull LinearLayout lengthSelectRL, @NonNull TextView lengthTV, @NonNull TextView lngTV,
            @NonNull FloatingActionButton methodLandFAB, @NonNull LinearLayout professionalLL,
            @NonNull ImageView targetIV, @NonNull FloatingActionButton toolsFAB,
            @NonNull LinearLayout toolsLelfLL, @NonNull RelativeLayout viewDegreeDraft1RL,
            @NonNull RelativeLayout viewDegreeDraft2RL, @NonNull LinearLayout viewDistanceDraft1LL,
            @NonNull LinearLayout viewDistanceDraft2LL,
            @NonNull FloatingActionButton viewMarkerFAB) {
        // Each final field must be assigned exactly once here or the class does not compile.
        // Adding a view therefore means adding a field, a parameter, an assignment and an argument
        // in bind's return call, all in matching order.
        this.rootView = rootView;
        this.areaSelectRL = areaSelectRL;
        this.areaSizeTV = areaSizeTV;
        this.calculatorFAB = calculatorFAB;
        this.copyLL = copyLL;
        this.degreeDraft1TV = degreeDraft1TV;
        this.degreeDraft2TV = degreeDraft2TV;
        this.deleteLL = deleteLL;
        this.distanceDraft1TV = distanceDraft1TV;
        this.distanceDraft2TV = distanceDraft2TV;
        this.distanceTV = distanceTV;
        this.editDistanceLL = editDistanceLL;
        this.editLL = editLL;
        this.headingTV = headingTV;
        this.imageCompassIV = imageCompassIV;
        this.landTypeFAB = landTypeFAB;
        this.latTV = latTV;
        this.layoutAreaCalLL = layoutAreaCalLL;
        this.layoutAreaSizeLL = layoutAreaSizeLL;
        this.layoutDetailCV = layoutDetailCV;
        this.layoutDistanceLL = layoutDistanceLL;
        this.layoutLandMeasureRL = layoutLandMeasureRL;
        this.layoutLengthCalLL = layoutLengthCalLL;
        this.lengthSelectRL = lengthSelectRL;
        this.lengthTV = lengthTV;
        this.lngTV = lngTV;
        this.methodLandFAB = methodLandFAB;
        this.professionalLL = professionalLL;
        this.targetIV = targetIV;
        this.toolsFAB = toolsFAB;
        this.toolsLelfLL = toolsLelfLL;
        this.viewDegreeDraft1RL = viewDegreeDraft1RL;
        this.viewDegreeDraft2RL = viewDegreeDraft2RL;
        this.viewDistanceDraft1LL = viewDistanceDraft1LL;
        this.viewDistanceDraft2LL = viewDistanceDraft2LL;
        this.viewMarkerFAB = viewMarkerFAB;
    }

    /**
     * Returns the stored root, the same object on every call. The narrowed LinearLayout return
     * type lets callers use LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and does not attach the result anywhere.
     */
    @NonNull
    public static ContentToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has nothing to build LayoutParams from. The layout_
        // attributes on the root element are therefore not applied until the caller adds the root
        // to a container with its own params.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because the method then calls
     * parent.addView. Passing null together with true throws NullPointerException at that call.
     */
    @NonNull
    public static ContentToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted. With true,
        // LayoutInflater would return the parent rather than the layout's root, and bind would
        // then search and cast the wrong view. Passing parent still lets the inflater build the
        // root's LayoutParams from the parent's type.
        View root = inflater.inflate(R.layout.content_tools, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, using the LayoutParams set during
            // inflation.
            parent.addView(root);
        }
        // bind runs after any attaching. If a required view is missing, the root has already been
        // added to parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any view, whether it came from inflate or was inflated elsewhere, as long as it is a
     * LinearLayout and its subtree holds every required ID with the expected type. A missing ID
     * gives NullPointerException for the first one found missing. A found view of the wrong type,
     * or a root that is not a LinearLayout, gives ClassCastException.
     */
    @NonNull
    public static ContentToolsBinding bind(@NonNull View rootView) {
        // id is declared once and reassigned before each lookup, so when the chain falls through
        // it still holds the ID that was not found. Each R.id constant exists only while some
        // layout declares that ID, so deleting an ID from the layout stops the matching lookup
        // from compiling.
        int id = R.id.areaSelectRL;
        // Each step searches beneath rootView for one ID. A null result means no match, and a
        // match is cast straight to the field's type.
        LinearLayout areaSelectRL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        // The ifs nest so that each lookup runs only when all earlier ones succeeded. The lookup
        // order therefore decides which ID a failure reports when several are missing. For
        // example, with both copyLL and latTV gone, the chain stops at copyLL, the fourth lookup,
        // and latTV is never searched.
        if (areaSelectRL != null) {
            id = R.id.areaSizeTV;
            TextView areaSizeTV = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (areaSizeTV != null) {
                id = R.id.calculatorFAB;
                FloatingActionButton calculatorFAB = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                if (calculatorFAB != null) {
                    id = R.id.copyLL;
                    LinearLayout copyLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (copyLL != null) {
                        id = R.id.degreeDraft1TV;
                        TextView degreeDraft1TV = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (degreeDraft1TV != null) {
                            id = R.id.degreeDraft2TV;
                            TextView degreeDraft2TV = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (degreeDraft2TV != null) {
                                id = R.id.deleteLL;
                                LinearLayout deleteLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (deleteLL != null) {
                                    id = R.id.distanceDraft1TV;
                                    TextView distanceDraft1TV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (distanceDraft1TV != null) {
                                        id = R.id.distanceDraft2TV;
                                        TextView distanceDraft2TV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (distanceDraft2TV != null) {
                                            id = R.id.distanceTV;
                                            TextView distanceTV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (distanceTV != null) {
                                                id = R.id.editDistanceLL;
                                                LinearLayout editDistanceLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (editDistanceLL != null) {
                                                    id = R.id.editLL;
                                                    LinearLayout editLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (editLL != null) {
                                                        id = R.id.headingTV;
                                                        TextView headingTV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (headingTV != null) {
                                                            id = R.id.imageCompassIV;
                                                            ImageView imageCompassIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (imageCompassIV != null) {
                                                                id = R.id.landTypeFAB;
                                                                FloatingActionButton landTypeFAB = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                                if (landTypeFAB != null) {
                                                                    id = R.id.latTV;
                                                                    TextView latTV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (latTV != null) {
                                                                        id = R.id.layoutAreaCalLL;
                                                                        LinearLayout layoutAreaCalLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (layoutAreaCalLL != null) {
                                                                            id = R.id.layoutAreaSizeLL;
                                                                            LinearLayout layoutAreaSizeLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (layoutAreaSizeLL != null) {
                                                                                id = R.id.layoutDetailCV;
                                                                                // The cast here is to CardView. A found view of
                                                                                // another class throws ClassCastException at once,
                                                                                // skipping the null-check path and the missing-ID
                                                                                // message.
                                                                                CardView layoutDetailCV = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (layoutDetailCV != null) {
                                                                                    id = R.id.layoutDistanceLL;
                                                                                    LinearLayout layoutDistanceLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (layoutDistanceLL != null) {
                                                                                        id = R.id.layoutLandMeasureRL;
                                                                                        RelativeLayout layoutLandMeasureRL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (layoutLandMeasureRL != null) {
                                                                                            id = R.id.layoutLengthCalLL;
                                                                                            LinearLayout layoutLengthCalLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (layoutLengthCalLL != null) {
                                                                                                id = R.id.lengthSelectRL;
                                                                                                LinearLayout lengthSelectRL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (lengthSelectRL != null) {
                                                                                                    id = R.id.lengthTV;
                                                                                                    TextView lengthTV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (lengthTV != null) {
                                                                                                        id = R.id.lngTV;
                                                                                                        TextView lngTV = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (lngTV != null) {
                                                                                                            id = R.id.methodLandFAB;
                                                                                                            FloatingActionButton methodLandFAB = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (methodLandFAB != null) {
                                                                                                                id = R.id.professionalLL;
                                                                                                                LinearLayout professionalLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (professionalLL != null) {
                                                                                                                    id = R.id.targetIV;
                                                                                                                    ImageView targetIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (targetIV != null) {
                                                                                                                        id = R.id.toolsFAB;
                                                                                                                        FloatingActionButton toolsFAB = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (toolsFAB != null) {
                                                                                                                            id = R.id.toolsLelfLL;
                                                                                                                            LinearLayout toolsLelfLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (toolsLelfLL != null) {
                                                                                                                                id = R.id.viewDegreeDraft1RL;
                                                                                                                                RelativeLayout viewDegreeDraft1RL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (viewDegreeDraft1RL != null) {
                                                                                                                                    id = R.id.viewDegreeDraft2RL;
                                                                                                                                    RelativeLayout viewDegreeDraft2RL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (viewDegreeDraft2RL != null) {
                                                                                                                                        id = R.id.viewDistanceDraft1LL;
                                                                                                                                        LinearLayout viewDistanceDraft1LL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (viewDistanceDraft1LL != null) {
                                                                                                                                            id = R.id.viewDistanceDraft2LL;
                                                                                                                                            LinearLayout viewDistanceDraft2LL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (viewDistanceDraft2LL != null) {
                                                                                                                                                id = R.id.viewMarkerFAB;
                                                                                                                                                // The last of the 35 lookups. Only when this one
                                                                                                                                                // also returns a view does control reach the
                                                                                                                                                // constructor.
                                                                                                                                                FloatingActionButton viewMarkerFAB = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (viewMarkerFAB != null) {
                                                                                                                                                    // The cast of rootView itself happens only here,
                                                                                                                                                    // after every child has been found. A root that is
                                                                                                                                                    // not a LinearLayout therefore shows up as a
                                                                                                                                                    // ClassCastException only when all children are
                                                                                                                                                    // present. The arguments follow the constructor's
                                                                                                                                                    // parameter order exactly.
                                                                                                                                                    return new ContentToolsBinding((LinearLayout) rootView, areaSelectRL, areaSizeTV, calculatorFAB, copyLL, degreeDraft1TV, degreeDraft2TV, deleteLL, distanceDraft1TV, distanceDraft2TV, distanceTV, editDistanceLL, editLL, headingTV, imageCompassIV, landTypeFAB, latTV, layoutAreaCalLL, layoutAreaSizeLL, layoutDetailCV, layoutDistanceLL, layoutLandMeasureRL, layoutLengthCalLL, lengthSelectRL, lengthTV, lngTV, methodLandFAB, professionalLL, targetIV, toolsFAB, toolsLelfLL, viewDegreeDraft1RL, viewDegreeDraft2RL, viewDistanceDraft1LL, viewDistanceDraft2LL, viewMarkerFAB);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs, which happens exactly when some lookup
        // returned null. getResourceName turns the int into a package:type/entry string. For
        // example, if calculatorFAB were absent, id would still be R.id.calculatorFAB and the name
        // would end in id/calculatorFAB.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resolved name appended, so the stack trace shows
        // which ID the layout lacks rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
