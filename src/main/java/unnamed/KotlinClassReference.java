/*
 * Wraps a Java Class and answers Kotlin-style questions about it: qualified and simple names,
 * instance checks and equality. Names go through LaunchUtil lookups on the Java name first and
 * fall back to Java reflection names; anonymous classes get null. A static table, built once when
 * the class loads, maps the listed function interfaces to their list positions, so isInstance can
 * hand function checks to LambdaArity. equals and hashCode both use ClassMappings.javaObjectType,
 * which keeps them consistent with each other.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

// Kotlin-style typed class reference wrapper
public final class KotlinClassReference implements ClassDeclarationContainer {

    public final Class<?> jClass;

    // Maps each function interface to its arity
    public static final Map<Class<?>, Integer> typeIndexByClass;

    static {
        // The order defines the values: ClickCallback maps to 0, Action to 1, BinaryFunction to 2,
        // and so on up to Arity22Function at 22, for 23 entries in total.
        Iterable<Class<?>> kotlinClasses = ListUtils.listOf(new Class<?>[]{
            ClickCallback.class,
            Action.class,
            BinaryFunction.class, Arity3Function.class, Arity4Function.class, Arity5Function.class,
            Arity6Function.class, Arity7Function.class, Arity8Function.class, Arity9Function.class,
            Arity10Function.class, Arity11Function.class, Arity12Function.class, Arity13Function.class,
            Arity14Function.class, Arity15Function.class, Arity16Function.class, Arity17Function.class,
            Arity18Function.class, Arity19Function.class, Arity20Function.class, Arity21Function.class,
            Arity22Function.class});

        ArrayList pairs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(kotlinClasses, 10));
        int index = 0;
        Iterator<Class<?>> it = kotlinClasses.iterator();
        while (it.hasNext()) {
            Class<?> clazz = it.next();
            int i = index++;
            // Overflow guard for the running index, which cannot be reached with 23 entries; throw
            // null ends the path even if the helper returns.
            if (i < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            pairs.add(new ValuePair(clazz, Integer.valueOf(i)));
        }

        typeIndexByClass = MapUtils.toMap(pairs);
    }

    public KotlinClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }

    // Returns the wrapped Java class
    public final Class<?> getJClass() {
        return this.jClass;
    }

    // Returns the fully qualified name of this class
    public final String getQualifiedName() {
        Class<?> clazz = this.jClass;
        // Anonymous and local classes have no qualified name, so the result is null.
        if (clazz.isAnonymousClass()) return null;
        if (clazz.isLocalClass()) return null;
        // Arrays are named after their element. A primitive element whose lookup yields name N
        // gives NArray, while object elements such as String[], or a failed lookup, give
        // kotlin.Array.
        if (clazz.isArray()) {
            Class<?> elementType = clazz.getComponentType();
            String elementName = elementType.isPrimitive() ? LaunchUtil.qualifiedNameOf(elementType.getName()) : null;
            if (elementName != null) {
                elementName = elementName + "Array";
            }
            if (elementName == null) {
                return "kotlin.Array";
            }
            return elementName;
        }
        // Non-array types use the LaunchUtil mapping when it knows the Java name, and the
        // canonical Java name otherwise.
        String primitiveName = LaunchUtil.qualifiedNameOf(clazz.getName());
        if (primitiveName != null) return primitiveName;
        return clazz.getCanonicalName();
    }

    // Returns the simple name of this class, as it was declared in the source code
    public final String getSimpleName() {
        Class<?> clazz = this.jClass;
        if (clazz.isAnonymousClass()) return null;

        // A local class name may carry the enclosing method or constructor name plus a dollar.
        // With enclosing method run, run$Helper becomes Helper; a name without that prefix comes
        // back unchanged.
        if (clazz.isLocalClass()) {
            String simpleName = clazz.getSimpleName();
            Method enclosingMethod = clazz.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringUtilsKt.substringAfter(simpleName, enclosingMethod.getName() + "$", simpleName);
            }
            Constructor<?> enclosingConstructor = clazz.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtilsKt.substringAfter(simpleName, enclosingConstructor.getName() + "$", simpleName);
            }
            // With no enclosing member, the text after the last dollar is kept, so Outer$Inner
            // gives Inner.
            int dollarIndex = StringUtilsKt.lastIndexOf(simpleName, '$', 0, 6);
            if (dollarIndex == -1) return simpleName;
            return simpleName.substring(dollarIndex + 1, simpleName.length());
        } else if (clazz.isArray()) {
            Class<?> elementType = clazz.getComponentType();
            String elementName = elementType.isPrimitive() ? LaunchUtil.simpleNameOf(elementType.getName()) : null;
            if (elementName != null) {
                elementName = elementName + "Array";
            }
            if (elementName == null) return "Array";
            return elementName;
        } else {
            String simpleName = LaunchUtil.simpleNameOf(clazz.getName());
            if (simpleName != null) return simpleName;
            return clazz.getSimpleName();
        }
    }

    // Checks whether the given object is an instance of this class
    public final boolean isInstance(Object value) {
        Class<?> clazz = this.jClass;

        Map<Class<?>, Integer> marker = typeIndexByClass;

        // Function interfaces from the static table are matched by arity through LambdaArity, not
        // by class.
        Integer indexOfMarker = marker.get(clazz);
        if (indexOfMarker != null) {
            return LambdaArity.isFunctionOfArity(indexOfMarker.intValue(), value);
        }

        // Class.isInstance is false for every value when called on a primitive class, so a
        // primitive is swapped for the type that ClassMappings gives before the check.
        Class<?> javaClass = clazz.isPrimitive() ? ClassMappings.javaObjectType(KClassFactory.kotlinClassOf(clazz)) : clazz;
        return javaClass.isInstance(value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof KotlinClassReference
                && ClassMappings.javaObjectType(this).equals(ClassMappings.javaObjectType((KotlinClassReference) other));
    }

    @Override
    public final int hashCode() {
        return ClassMappings.javaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
