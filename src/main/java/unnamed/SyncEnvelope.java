/*
 * Immutable record of a sync payload with value equality over all five fields. The no-argument
 * constructor gives id 1, revision 0, journal "{}", tagsImported false and a random UUID string as
 * the source id. copy keeps id and sourceId, and uses a bit mask to pick, field by field, the old
 * value or the given one.
 */
package unnamed;

import java.util.UUID;

public final class SyncEnvelope {

   public final int id;
   public final long revision;
   public final String journal;
   public final boolean tagsImported;
   public final String sourceId;

   public SyncEnvelope() {
      this(1, 0L, "{}", false, UUID.randomUUID().toString());
   }

   public SyncEnvelope(int id, long revision, String journal, boolean tagsImported, String sourceId) {
      // Passing a null journal or sourceId throws NullPointerException here.
      journal.getClass();
      sourceId.getClass();
      this.id = id;
      this.revision = revision;
      this.journal = journal;
      this.tagsImported = tagsImported;
      this.sourceId = sourceId;
   }

   /**
    * A set bit keeps the envelope's value and a clear bit takes the argument: bit 2 for revision
    * and bit 4 for journal. Bit 8 keeps tagsImported, and when it is clear the flag becomes true.
    * For example, mask 12 keeps journal and flag but takes the new revision.
    */
   public static SyncEnvelope copy(SyncEnvelope envelope, long revision, String journal, int mask) {
      int id = envelope.id;
      long newRevision = (mask & 2) != 0 ? envelope.revision : revision;
      String newJournal = (mask & 4) != 0 ? envelope.journal : journal;
      boolean tagsImported = (mask & 8) != 0 ? envelope.tagsImported : true;
      String sourceId = envelope.sourceId;
      envelope.getClass();
      newJournal.getClass();
      sourceId.getClass();
      return new SyncEnvelope(id, newRevision, newJournal, tagsImported, sourceId);
   }

   @Override
   public final String toString() {
      return "SyncEnvelope(id=" + this.id + ", revision=" + this.revision + ", journal=" + this.journal + ", tagsImported=" + this.tagsImported + ", sourceId=" + this.sourceId + ")";
   }

   @Override
   public final int hashCode() {
      // Mixes all five fields, the same ones equals compares, so equal envelopes give equal
      // hashes.
      int hash = HashSupport.combineBoolean(HashCombiner.combineString(HashCombiner.combineLong(Integer.hashCode(this.id) * 31, 31, this.revision), 31, this.journal), 31, this.tagsImported);
      return this.sourceId.hashCode() + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncEnvelope)) {
         return false;
      } else {
         SyncEnvelope envelope = (SyncEnvelope) other;
         // Primitive fields are compared first, and the two strings go through ObjectsUtil.equals.
         if (this.id != envelope.id) {
            return false;
         } else if (this.revision != envelope.revision) {
            return false;
         } else if (!ObjectsUtil.equals(this.journal, envelope.journal)) {
            return false;
         } else if (this.tagsImported != envelope.tagsImported) {
            return false;
         } else {
            return ObjectsUtil.equals(this.sourceId, envelope.sourceId);
         }
      }
   }
}
