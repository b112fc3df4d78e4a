/*
 * Models the outcome of a purchase as one of the nested subclasses Success, Failed and Canceled,
 * each carrying a billing response code and the purchases involved. The base constructor stores
 * both values in its own fields, and each subclass also keeps them in code and purchaseList and
 * overrides the getters to return those. The subclasses give value behaviour: equals and hashCode
 * use the code and list, toString prints both, and copy builds a new instance of the same
 * subclass. Callers tell outcomes apart by subclass type, since equals never matches two different
 * subclasses.
 */
package billing.result;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PurchaseResult {
   @NotNull
   public final List<Purchase> purchases;
   public final int responseCode;
   /**
    * Stores the given list itself, not a copy, and does not check it for null.
    */
   public PurchaseResult(int responseCode, List<? extends Purchase> purchases) {
      this.responseCode = responseCode;
      this.purchases = (List<Purchase>) purchases;
   }

   public int getResponseCode() {
      return this.responseCode;
   }

   @NotNull
   public List<Purchase> getPurchases() {
      return this.purchases;
   }

   /**
    * The marker argument is ignored; subclasses call this overload, which simply delegates.
    */
   public PurchaseResult(int responseCode, List purchases, DefaultConstructorMarker _DefaultConstructorMarker) {
      this(responseCode, purchases);
   }

   public static final class Success extends PurchaseResult {
      /**
       * Holds the same code the base constructor stored; getResponseCode is overridden to return
       * this field.
       */
      public final int code;
      @NotNull
      public final List<Purchase> purchaseList;

      @Override
      public int getResponseCode() {
         return code;
      }

      @Override
      public @NotNull List<Purchase> getPurchases() {
         return purchaseList;
      }

      public final int getCode() {
         return this.getResponseCode();
      }

      @NotNull
      public final List<Purchase> getPurchaseList() {
         return this.getPurchases();
      }

      @NotNull
      public final Success copy(int code, @NotNull List<? extends Purchase> purchases) {
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         return new Success(code, purchases);
      }

      /**
       * Each set mask bit keeps a field from the original: bit 1 the code, bit 2 the purchases.
       * With mask 1 a passed code of 7 is ignored and the original's code is used; with mask 3 the
       * result equals the original.
       */
      public static Success copy$default(Success original, int code, List purchases, int mask, Object unused) {
         if ((mask & 1) != 0) {
            code = original.getResponseCode();
         }

         if ((mask & 2) != 0) {
            purchases = original.getPurchases();
         }

         return original.copy(code, (List<? extends Purchase>) purchases);
      }

      @Override
      @NotNull
      public String toString() {
         return "Success(code=" + this.getResponseCode() + ", purchases=" + this.getPurchases() + ")";
      }

      @Override
      public int hashCode() {
         // An empty list hashes to 1, so code 0 with no purchases gives 1, and code 2 with none
         // gives 63.
         int code = this.getResponseCode();
         List<Purchase> purchases = this.getPurchases();
         return code * 31 + (purchases != null ? purchases.hashCode() : 0);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // The same instance is equal at once; otherwise the other must be a Success with the same
         // code and a list equal element by element in order.
         if (this != other) {
            if (other instanceof Success) {
               Success that = (Success)other;
               if (this.getResponseCode() == that.getResponseCode() && Intrinsics.areEqual(this.getPurchases(), that.getPurchases())) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      public Success(int code, @NotNull List<? extends Purchase> purchases) {
         super(code, purchases, (DefaultConstructorMarker)null);
         // The null check runs only after the base constructor has stored the list; a null list
         // ends construction with an exception.
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         this.code = code;
         this.purchaseList = (List<Purchase>) purchases;
      }
   }

   /**
    * Mirrors Success field for field; because equals requires another Failed, a Failed never
    * equals a Success or Canceled with the same code and purchases.
    */
   public static final class Failed extends PurchaseResult {
      public final int code;
      @NotNull
      public final List<Purchase> purchaseList;

      @Override
      public int getResponseCode() {
         return code;
      }

      @Override
      public @NotNull List<Purchase> getPurchases() {
         return purchaseList;
      }

      public final int getCode() {
         return this.getResponseCode();
      }

      @NotNull
      public final List<Purchase> getPurchaseList() {
         return this.getPurchases();
      }

      @NotNull
      public final Failed copy(int code, @NotNull List<? extends Purchase> purchases) {
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         return new Failed(code, purchases);
      }

      /**
       * Same mask rule as in Success: mask 2 keeps the original purchases and uses the given code.
       */
      public static Failed copy$default(Failed original, int code, List purchases, int mask, Object unused) {
         if ((mask & 1) != 0) {
            code = original.getResponseCode();
         }

         if ((mask & 2) != 0) {
            purchases = original.getPurchases();
         }

         return original.copy(code, (List<? extends Purchase>) purchases);
      }

      @Override
      @NotNull
      public String toString() {
         return "Failed(code=" + this.getResponseCode() + ", purchases=" + this.getPurchases() + ")";
      }

      @Override
      public int hashCode() {
         int code = this.getResponseCode();
         List<Purchase> purchases = this.getPurchases();
         // Same formula as in Success, so a Failed and a Success with equal values hash alike
         // while still comparing unequal.
         return code * 31 + (purchases != null ? purchases.hashCode() : 0);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this != other) {
            if (other instanceof Failed) {
               Failed that = (Failed)other;
               if (this.getResponseCode() == that.getResponseCode() && Intrinsics.areEqual(this.getPurchases(), that.getPurchases())) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      /**
       * Both the base fields and code and purchaseList receive the same values.
       */
      public Failed(int code, @NotNull List<? extends Purchase> purchases) {
         super(code, purchases, (DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         this.code = code;
         this.purchaseList = (List<Purchase>) purchases;
      }
   }

   /**
    * Third outcome with the same layout and rules; its toString begins with "Canceled(" so printed
    * results show which outcome occurred.
    */
   public static final class Canceled extends PurchaseResult {
      public final int code;
      @NotNull
      public final List<Purchase> purchaseList;

      @Override
      public int getResponseCode() {
         return code;
      }

      @Override
      public @NotNull List<Purchase> getPurchases() {
         return purchaseList;
      }

      public final int getCode() {
         return this.getResponseCode();
      }

      @NotNull
      public final List<Purchase> getPurchaseList() {
         return this.getPurchases();
      }

      @NotNull
      public final Canceled copy(int code, @NotNull List<? extends Purchase> purchases) {
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         return new Canceled(code, purchases);
      }

      /**
       * Bit 1 keeps the original code, bit 2 the original purchases.
       */
      public static Canceled copy$default(Canceled original, int code, List purchases, int mask, Object unused) {
         if ((mask & 1) != 0) {
            code = original.getResponseCode();
         }

         if ((mask & 2) != 0) {
            purchases = original.getPurchases();
         }

         return original.copy(code, (List<? extends Purchase>) purchases);
      }

      @Override
      @NotNull
      public String toString() {
         return "Canceled(code=" + this.getResponseCode() + ", purchases=" + this.getPurchases() + ")";
      }

      @Override
      public int hashCode() {
         int code = this.getResponseCode();
         List<Purchase> purchases = this.getPurchases();
         return code * 31 + (purchases != null ? purchases.hashCode() : 0);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this != other) {
            // Only another Canceled can be equal.
            if (other instanceof Canceled) {
               Canceled that = (Canceled)other;
               if (this.getResponseCode() == that.getResponseCode() && Intrinsics.areEqual(this.getPurchases(), that.getPurchases())) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      /**
       * Rejects a null list after the base constructor has run, like the other subclasses.
       */
      public Canceled(int code, @NotNull List<? extends Purchase> purchases) {
         super(code, purchases, (DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(purchases, "purchases");
         this.code = code;
         this.purchaseList = (List<Purchase>) purchases;
      }
   }
}
