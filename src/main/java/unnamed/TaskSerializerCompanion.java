/*
 * Returns the shared ContentSerializer.INSTANCE on every call.
 */
package unnamed;

public final class TaskSerializerCompanion {

   public final KSerializer serializer() {
      return ContentSerializer.INSTANCE;
   }
}
