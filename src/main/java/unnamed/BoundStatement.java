/*
 * Adapts one of three backends to the st3 statement interface, and the kind fixed by the
 * constructor decides every dispatch. Kind 0 forwards binds, steps and column reads to a pt3. Kind
 * 1 forwards binds to a g81 built by connection.k(sql) but never has a readable row. Kind 2 holds
 * an nt3 whose ordinal picks a call on the connection field i when A() runs. Kinds 1 and 2 call
 * this.b() first in every method except close, while kind 0 never does.
 */
package unnamed;

import java.io.IOException;

public final class BoundStatement extends st3 {
   public final Object delegate;
   // 0: wraps a pt3 statement, 1: wraps a compiled g81 statement, 2: runs an nt3 command
   public final byte kind;

   /**
    * Compiles sql through connection.k once the superclass is set up; sql.getClass() makes a null
    * sql fail with NullPointerException before k is reached.
    */
   public BoundStatement(z71 connection, String sql) {
      super(connection, sql, (byte)0);
      this.kind = 1;
      sql.getClass();
      this.delegate = connection.k(sql);
   }

   public BoundStatement(z71 connection, String sql, nt3 delegate) {
      super(connection, sql, (byte)0);
      this.kind = 2;
      sql.getClass();
      this.delegate = delegate;
   }

   public BoundStatement(z71 connection, String sql, pt3 delegate) {
      super(connection, sql, (byte)0);
      this.kind = 0;
      sql.getClass();
      this.delegate = delegate;
   }

   @Override
   public final void g(int index, byte[] value) {
      // Kind 0 forwards directly and kind 1 runs b() first. Kind 2 has no parameters, so any index
      // goes to e70.e0 with code 25. The trailing throw null means this path never returns
      // normally, even if e0 does.
      switch (this.kind) {
         case 0:
            pt3 statement = (pt3)this.delegate;
            statement.g(index, value);
            return;
         case 1:
            this.b();
            ((g81)this.delegate).g(index, value);
            return;
         default:
            this.b();
            e70.e0("column index out of range", 25);
            throw null;
      }
   }

   @Override
   public final void w(double value) {
      // This bind takes no index: kind 0 lets the pt3 decide the position, while kind 1 passes a
      // fixed first argument of 4 to the g81's l.
      switch (this.kind) {
         case 0:
            ((pt3)this.delegate).w(value);
            return;
         case 1:
            this.b();
            ((g81)this.delegate).l(4, value);
            return;
         default:
            this.b();
            e70.e0("column index out of range", 25);
            throw null;
      }
   }

   @Override
   public final void d(int index, long value) {
      switch (this.kind) {
         case 0:
            ((pt3)this.delegate).d(index, value);
            return;
         case 1:
            this.b();
            ((g81)this.delegate).d(index, value);
            return;
         default:
            this.b();
            e70.e0("column index out of range", 25);
            throw null;
      }
   }

   @Override
   public final void a(int index) {
      switch (this.kind) {
         case 0:
            ((pt3)this.delegate).a(index);
            return;
         case 1:
            this.b();
            ((g81)this.delegate).a(index);
            return;
         default:
            this.b();
            e70.e0("column index out of range", 25);
            throw null;
      }
   }

   @Override
   public final void i(String value, int index) {
      // value is null-checked in every branch, so a null string fails with NullPointerException
      // before dispatch, even for kind 2 ahead of its range error.
      switch (this.kind) {
         case 0:
            value.getClass();
            pt3 statement = (pt3)this.delegate;
            statement.i(value, index);
            return;
         case 1:
            value.getClass();
            this.b();
            ((g81)this.delegate).z(value, index);
            return;
         default:
            value.getClass();
            this.b();
            e70.e0("column index out of range", 25);
            throw null;
      }
   }

   @Override
   public void e() {
      switch (this.kind) {
         case 0:
            ((pt3)this.delegate).e();
            return;
         case 1:
            this.b();
            ((g81)this.delegate).e();
            return;
         // Kind 2 has no delegate, so it falls back to the st3 behaviour.
         default:
            super.e();
            return;
      }
   }

   @Override
   public final void close() throws IOException {
      // Closing never calls b(). Kind 0 leaves the flag k to its delegate, and kinds 1 and 2 set k
      // themselves. For kind 1 this happens only after the g81 closes, so a close that throws
      // leaves k false.
      switch (this.kind) {
         case 0:
            pt3 statement = (pt3)this.delegate;
            statement.close();
            return;
         case 1:
            ((g81)this.delegate).close();
            this.k = true;
            return;
         default:
            this.k = true;
            return;
      }
   }

   @Override
   public final byte[] getBlob(int index) {
      // Column reads succeed only for kind 0; kinds 1 and 2 run b() and then fail with "no row"
      // and code 21, the same pattern as the getters below.
      switch (this.kind) {
         case 0:
            byte[] blob = ((pt3)this.delegate).getBlob(index);
            return blob;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public final int getColumnCount() {
      switch (this.kind) {
         case 0:
            int count = ((pt3)this.delegate).getColumnCount();
            return count;
         // Kinds 1 and 2 report zero columns rather than failing.
         case 1:
            this.b();
            return 0;
         default:
            this.b();
            return 0;
      }
   }

   @Override
   public final String getColumnName(int index) {
      switch (this.kind) {
         case 0:
            String name = ((pt3)this.delegate).getColumnName(index);
            return name;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public final double getDouble(int index) {
      switch (this.kind) {
         case 0:
            double number = ((pt3)this.delegate).getDouble(index);
            return number;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public final long getLong(int index) {
      switch (this.kind) {
         case 0:
            long number = ((pt3)this.delegate).getLong(index);
            return number;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public final String j(int index) {
      switch (this.kind) {
         case 0:
            String text = ((pt3)this.delegate).j(index);
            return text;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public final boolean isNull(int index) {
      switch (this.kind) {
         case 0:
            boolean isNull = ((pt3)this.delegate).isNull(index);
            return isNull;
         case 1:
            this.b();
            e70.e0("no row", 21);
            throw null;
         default:
            this.b();
            e70.e0("no row", 21);
            throw null;
      }
   }

   @Override
   public boolean t() {
      // Stepping here and resetting below go to the pt3 for kind 0 and to the st3 implementation
      // for the other kinds.
      if (this.kind != 0) {
         return super.t();
      } else {
         pt3 statement = (pt3)this.delegate;
         boolean result = statement.t();
         return result;
      }
   }

   @Override
   public void reset() {
      if (this.kind != 0) {
         super.reset();
      } else {
         pt3 statement = (pt3)this.delegate;
         statement.reset();
      }
   }

   @Override
   public final boolean A() {
      switch (this.kind) {
         case 0:
            pt3 statement = (pt3)this.delegate;
            // The delegate's result is returned unchanged. Column 0 is then read whatever that
            // result is and compared case-insensitively, so "WAL" also enables write-ahead logging
            // and any other text disables it.
            boolean result = statement.A();
            // the first column holds the journal mode that is now in effect
            if (statement.j(0).equalsIgnoreCase("wal")) {
               this.i.h.enableWriteAheadLogging();
            } else {
               this.i.h.disableWriteAheadLogging();
            }

            return result;
         case 1:
            // Kind 1 executes through g81.b() and always reports false, matching its lack of a
            // row.
            this.b();
            ((g81)this.delegate).b();
            return false;
         default:
            // Maps the command's ordinal onto connection calls: 0 runs r() then m(), 1 runs only
            // m(), 2 runs b(), 3 runs f() and 4 runs h(). Any other ordinal goes to gl.l(), and
            // every command reports false.
            switch (((nt3)this.delegate).ordinal()) {
               case 0:
                  this.i.r();
                  this.i.m();
                  break;
               case 1:
                  this.i.m();
                  break;
               case 2:
                  this.i.b();
                  break;
               case 3:
                  this.i.f();
                  break;
               case 4:
                  this.i.h();
                  break;
               default:
                  gl.l();
            }

            return false;
      }
   }
}
