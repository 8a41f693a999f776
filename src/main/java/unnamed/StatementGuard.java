/*
 * Base statement holding a connection, its SQL text and a closed flag. close and reset both check
 * the flag first.
 */
package unnamed;

public abstract class StatementGuard implements Statement {
   public final DatabaseConnection db;
   public final String sql;
   public boolean closed;
   public final byte typeCode;

   public StatementGuard(DatabaseConnection db, String sql, byte typeCode) {
      this.typeCode = typeCode;
      this.db = db;
      this.sql = sql;
   }

   /**
    * Both type codes act alike: once closed is true, the call goes to SqliteHelper.fail with code
    * 21 instead of returning.
    */
   public final void checkNotClosed() {
      switch (this.typeCode) {
      case 0:
         if (this.closed) {
            // 21: SQLite misuse error code
            SqliteHelper.fail(21, "statement is closed");
            throw null;
         }
         return;
      default:
         if (this.closed) {
            SqliteHelper.fail(21, "statement is closed");
            throw null;
         }
         return;
      }
   }

   @Override
   public void close() {
      this.checkNotClosed();
   }

   @Override
   public void reset() {
      this.checkNotClosed();
   }
}
